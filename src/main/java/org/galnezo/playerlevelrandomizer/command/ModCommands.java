/*
 * Registers the /exptrade command that the shop buttons in ExpTraderEntity run, and carries out
 * the purchase it names. The command takes a one-word type, a tier from 1 to 100 and a cost of at
 * least 1. runBuyCommand resolves these to a TraderOffers offer and requires it to be the player's
 * next purchase with a matching trader nearby, then deducts the cost and calls TraderOffers.apply.
 */
package org.galnezo.playerlevelrandomizer.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.galnezo.playerlevelrandomizer.entity.ExpTraderEntity;
import org.galnezo.playerlevelrandomizer.util.TraderOffers;

public class ModCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("exptrade")
                .then(class_2170.method_9244("type", StringArgumentType.word())
                        .then(class_2170.method_9244("tier", IntegerArgumentType.integer(1, 100))
                                .then(class_2170.method_9244("cost", IntegerArgumentType.integer(1))
                                        .executes(ModCommands::runBuyCommand)))));
    }

    /**
     * Returns 0 only when the offer is unknown, is not the next purchase, or has no matching
     * trader near; too few levels and caught exceptions still return 1.
     */
    private static int runBuyCommand(CommandContext<class_2168> context) {
        try {
            class_3222 player = context.getSource().method_9207();
            String type = StringArgumentType.getString(context, "type");
            int tier = IntegerArgumentType.getInteger(context, "tier");
            int cost = IntegerArgumentType.getInteger(context, "cost");

            Optional<TraderOffers.Offer> offerOpt = TraderOffers.find(type, tier, cost);
            if (offerOpt.isEmpty() || !TraderOffers.isNextPurchase(player, offerOpt.get())) {
                player.method_7353(class_2561.method_43470("§c§l✖ §cInvalid or unavailable EXP-Trader offer."), false);
                return 0;
            }

            // This is checked before anything is deducted, so a refused purchase costs the player
            // nothing.
            if (!isNearMatchingExpTrader(player, offerOpt.get())) {
                player.method_7353(class_2561.method_43470("§c§l✖ §cYou need to stand near the right EXP-Trader to buy this."), false);
                return 0;
            }

            // field_7520 is treated as the player's level count: with 7 levels against a cost of
            // 10, the else branch reports 3 more levels needed.
            if (player.field_7520 >= cost) {

                player.method_7316(-cost);

                TraderOffers.apply(player, offerOpt.get());

                // Bank purchases leave out the tier, as the shop row does; other offers append it,
                // so tier 3 shows as the display name followed by 3.
                player.method_7353(class_2561.method_43470("§a§l✔ §aPurchase successful: " + offerOpt.get().displayName() + (offerOpt.get().type().equals("bank") ? "" : " " + tier)), false);
                player.method_5783(class_3417.field_14627, 1.0f, 1.0f);
            } else {
                player.method_7353(class_2561.method_43470("§c§l✖ §cNot enough levels! You need " + (cost - player.field_7520) + " more levels."), false);
            }
        } catch (Exception e) {
            // The player lookup sits inside the try, so its failures are reported through the
            // command source rather than to the player; the method still returns 1.
            context.getSource().method_9213(class_2561.method_43470("Error executing purchase."));
        }
        return 1;
    }

    private static boolean isNearMatchingExpTrader(class_3222 player, TraderOffers.Offer offer) {
        // Searches a box grown by 8.0 around the player's box and keeps traders for which
        // method_5805() holds and TraderOffers.sells accepts their type; one match is enough.
        class_238 searchBox = player.method_5829().method_1014(8.0D);
        List<ExpTraderEntity> nearbyTraders = player.method_51469().method_8390(
                ExpTraderEntity.class,
                searchBox,
                trader -> trader.method_5805() && TraderOffers.sells(trader.getTraderType(), offer)
        );
        return !nearbyTraders.isEmpty();
    }
}
