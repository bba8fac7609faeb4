/*
 * A trader entity whose interaction prints a clickable shop into chat. On a field_5808-hand
 * interaction where method_8608 is false, openShop lists every offer of this trader's type, with a
 * Level Bank row added for GUSTAF. Each buyable row carries a click command that ModCommands
 * parses and executes. The trader type is kept only in the custom name and is read again on each
 * call.
 */
package org.galnezo.playerlevelrandomizer.entity;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3989;

import org.galnezo.playerlevelrandomizer.util.ModStateUpgrades;
import org.galnezo.playerlevelrandomizer.util.TraderOffers;

public class ExpTraderEntity extends class_3989 {

    public ExpTraderEntity(class_1299<? extends class_3989> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Every other call returns field_21466 without calling super, so the inherited interaction
        // is replaced entirely.
        if (!player.method_73183().method_8608() && hand == class_1268.field_5808) {
            openShop((class_3222) player);
            return class_1269.field_5812;
        }
        return class_1269.field_21466;
    }

    private void openShop(class_3222 player) {
        player.method_7353(class_2561.method_43470("§8=================================="), false);

        TraderOffers.TraderType traderType = getTraderType();
        player.method_7353(class_2561.method_43470("§b§l          " + traderType.displayName() + "'s EXP SHOP"), false);
        player.method_7353(class_2561.method_43470("§7      (Click an offer to buy)"), false);
        player.method_7353(class_2561.method_43470("§8=================================="), false);

        // Each offer is compared with the player's current level for that offer's type, so lower
        // tiers show as owned and only the next tier is clickable.
        for (TraderOffers.Offer offer : traderType.offers()) {
            sendShopLine(player, offer, TraderOffers.getCurrentLevel(player, offer.type()));
        }

        if (traderType == TraderOffers.TraderType.GUSTAF) {
            int currentBank = ModStateUpgrades.getBankLevel(player);
            player.method_7353(class_2561.method_43470(" "), false);
            // The bank row is built here rather than taken from offers. Its tier is the current
            // bank level plus one, its cost is fixed at 10, and passing -1 keeps it clickable; at
            // bank level 2 it runs /exptrade bank 3 10.
            sendShopLine(player, new TraderOffers.Offer("bank", "Level Bank", currentBank + 1, 10), -1);
            player.method_7353(class_2561.method_43470("§7      Current Bank Level: §f" + currentBank), false);
        }

        player.method_7353(class_2561.method_43470("§8=================================="), false);
    }

    // A current level of -1 skips the owned/locked checks and always shows a buy button.
    private void sendShopLine(class_3222 player, TraderOffers.Offer offer, int current) {
        // Example with current 2: tiers 1 and 2 show Owned, tier 3 gets a buy button, and tier 4
        // and above show Locked.
        if (current != -1 && current >= offer.tier()) {
            player.method_7353(class_2561.method_43470("§8[§7✔§8] §7" + offer.displayName() + " " + offer.tier() + " §8(Owned)"), false);
        } else if (current != -1 && offer.tier() != current + 1) {
            player.method_7353(class_2561.method_43470("§8[§8-§8] §8" + offer.displayName() + " " + offer.tier() + " §8(Locked)"), false);
        } else {
            // The argument order type, tier, cost must stay in step with the command tree in
            // ModCommands.
            String buyCommand = "/exptrade " + offer.type() + " " + offer.tier() + " " + offer.cost();

            class_2558 clickEvent = new class_2558.class_10609(buyCommand);
            class_2568 hoverEvent = new class_2568.class_10613(class_2561.method_43470("§eClick to buy this upgrade."));
            class_2583 buttonStyle = class_2583.field_24360
                    .method_10958(clickEvent)
                    .method_10949(hoverEvent)
                    .method_10977(class_124.field_1075)
                    .method_30938(true);

            // Only the bracketed price carries the click and hover style; bank rows drop the tier
            // number.
            class_2561 rowText = class_2561.method_43470("§f" + offer.displayName() + " " + (offer.type().equals("bank") ? "" : offer.tier()) + " ")
                    .method_10852(class_2561.method_43470("[BUY: " + offer.cost() + " Lvl]").method_10862(buttonStyle));
            player.method_7353(rowText, false);
        }
    }

    public TraderOffers.TraderType getTraderType() {
        // Unnamed traders fall back to GRASER; named ones resolve through byDisplayName on the
        // plain name string, which spawnExpTrader sets.
        if (this.method_5797() == null) {
            return TraderOffers.TraderType.GRASER;
        }
        return TraderOffers.TraderType.byDisplayName(this.method_5797().getString());
    }
}
