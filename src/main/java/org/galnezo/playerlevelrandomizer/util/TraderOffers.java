/*
 * Defines a fixed catalogue of upgrade offers (type key, display name, tier, cost), which trader
 * type sells which, and how each type maps onto ModStateUpgrades. find resolves a requested type,
 * tier and cost. sells and isNextPurchase check trader and tier order, and apply stores the tier.
 * Bank offers are not catalogued: find builds them on demand at cost 10, and sells allows them
 * only for GUSTAF.
 */
package org.galnezo.playerlevelrandomizer.util;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_3222;

public final class TraderOffers {
    /**
     * The type string must match the keys used in getCurrentLevel and apply.
     */
    private static final Offer STRENGTH_1 = new Offer("strength", "Strength", 1, 3);
    private static final Offer STRENGTH_2 = new Offer("strength", "Strength", 2, 9);
    private static final Offer STRENGTH_3 = new Offer("strength", "Strength", 3, 15);
    private static final Offer STRENGTH_4 = new Offer("strength", "Strength", 4, 21);

    private static final Offer FEATHER_1 = new Offer("feather", "Feather Falling", 1, 4);
    private static final Offer FEATHER_2 = new Offer("feather", "Feather Falling", 2, 9);
    private static final Offer FEATHER_3 = new Offer("feather", "Feather Falling", 3, 14);

    private static final Offer HASTE_1 = new Offer("haste", "Haste", 1, 5);
    private static final Offer HASTE_2 = new Offer("haste", "Haste", 2, 9);
    private static final Offer HASTE_3 = new Offer("haste", "Haste", 3, 13);
    private static final Offer HASTE_4 = new Offer("haste", "Haste", 4, 17);

    private static final Offer HEALTH_1 = new Offer("health", "Extra Hearts", 1, 20);
    private static final Offer HEALTH_2 = new Offer("health", "Extra Hearts", 2, 40);
    private static final Offer HEALTH_3 = new Offer("health", "Extra Hearts", 3, 60);
    private static final Offer HEALTH_4 = new Offer("health", "Extra Hearts", 4, 80);
    private static final Offer HEALTH_5 = new Offer("health", "Extra Hearts", 5, 100);

    /**
     * HEALTH_3 to HEALTH_5 are listed here, but TraderType gives them to GUSTAF only.
     */
    public static final List<Offer> OFFERS = List.of(
            STRENGTH_1, STRENGTH_2, STRENGTH_3, STRENGTH_4,
            FEATHER_1, FEATHER_2, FEATHER_3,
            HASTE_1, HASTE_2, HASTE_3, HASTE_4,
            HEALTH_1, HEALTH_2, HEALTH_3, HEALTH_4, HEALTH_5
    );

    private TraderOffers() {
    }

    public static Optional<Offer> find(String type, int tier, int suppliedCost) {
        // Any bank tier of 1 or more is accepted at cost 10, so bank has no top tier. Other costs
        // or tier 0 fall through to the catalogue, which has no bank entry and returns empty.
        if ("bank".equalsIgnoreCase(type) && suppliedCost == 10 && tier >= 1) {
            return Optional.of(new Offer("bank", "Level Bank", tier, 10));
        }
        // Type ignores case, but tier and cost must match exactly, so a wrong price yields empty
        // instead of the listed offer.
        return OFFERS.stream()
                .filter(offer -> offer.type().equalsIgnoreCase(type))
                .filter(offer -> offer.tier() == tier)
                .filter(offer -> offer.cost() == suppliedCost)
                .findFirst();
    }

    public static boolean sells(TraderType traderType, Offer offer) {
        // Exact lowercase match, which is the type find gives bank offers.
        if ("bank".equals(offer.type())) {
            return traderType == TraderType.GUSTAF;
        }
        // Matching is by value, so an offer returned by find counts even though it is not the same
        // instance.
        return traderType.offers().stream().anyMatch(candidate -> matches(candidate, offer));
    }

    public static int getCurrentLevel(class_3222 player, String type) {
        // Lowercased so mixed-case types resolve. Unknown types read as level 0.
        return switch (type.toLowerCase()) {
            case "strength" -> ModStateUpgrades.getStrengthLevel(player);
            case "feather" -> ModStateUpgrades.getFeatherFallingLevel(player);
            case "haste" -> ModStateUpgrades.getHasteLevel(player);
            case "health" -> ModStateUpgrades.getHealthLevel(player);
            case "bank" -> ModStateUpgrades.getBankLevel(player);
            default -> 0;
        };
    }

    public static boolean isNextPurchase(class_3222 player, Offer offer) {
        int current = getCurrentLevel(player, offer.type());
        // Tiers must be bought in order. With strength at 1 only STRENGTH_2 qualifies, so repeat
        // or skipped tiers are rejected.
        return offer.tier() == current + 1;
    }

    public static void apply(class_3222 player, Offer offer) {
        // Case-sensitive and throwing on unknown types, unlike getCurrentLevel. Offers from find
        // always carry lowercase types.
        switch (offer.type()) {
            case "strength" -> ModStateUpgrades.applyStrength(player, offer.tier());
            case "feather" -> ModStateUpgrades.applyFeatherFalling(player, offer.tier());
            case "haste" -> ModStateUpgrades.applyHaste(player, offer.tier());
            case "health" -> ModStateUpgrades.applyHealthBoost(player, offer.tier());
            case "bank" -> ModStateUpgrades.setBankLevel(player, offer.tier());
            default -> throw new IllegalArgumentException("Unknown offer type: " + offer.type());
        }
    }

    private static boolean matches(Offer left, Offer right) {
        return left.type().equals(right.type())
                && left.tier() == right.tier()
                && left.cost() == right.cost();
    }

    /**
     * GRASER sells strength and the first two health tiers, WISP sells haste and feather, and
     * GUSTAF sells the top three health tiers plus bank through sells.
     */
    public enum TraderType {
        GRASER("Graser", List.of(STRENGTH_1, STRENGTH_2, STRENGTH_3, STRENGTH_4, HEALTH_1, HEALTH_2)),
        WISP("Wisp", List.of(HASTE_1, HASTE_2, HASTE_3, HASTE_4, FEATHER_1, FEATHER_2, FEATHER_3)),
        GUSTAF("Gustaf", List.of(HEALTH_3, HEALTH_4, HEALTH_5));

        private final String displayName;
        private final List<Offer> offers;

        TraderType(String displayName, List<Offer> offers) {
            this.displayName = displayName;
            this.offers = offers;
        }

        public String displayName() {
            return displayName;
        }

        public List<Offer> offers() {
            return offers;
        }

        /**
         * Case-insensitive. Any unknown name, including null, falls back to GRASER.
         */
        public static TraderType byDisplayName(String displayName) {
            return Arrays.stream(values())
                    .filter(type -> type.displayName.equalsIgnoreCase(displayName))
                    .findFirst()
                    .orElse(GRASER);
        }
    }

    /**
     * Record equality also compares displayName, which matches ignores.
     */
    public record Offer(String type, String displayName, int tier, int cost) {
    }

}
