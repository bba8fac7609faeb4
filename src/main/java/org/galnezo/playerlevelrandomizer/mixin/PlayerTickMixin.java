/*
 * Each time class_3222's method_5773 runs, hands that player to
 * ModStateUpgrades.tickPermanentEffects before the original body, so stored upgrades are applied
 * again.
 */
package org.galnezo.playerlevelrandomizer.mixin;

import net.minecraft.class_3222;

import org.galnezo.playerlevelrandomizer.util.ModStateUpgrades;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class PlayerTickMixin {

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // Casting through Object is needed because the mixin class itself is not declared as
        // class_3222.
        ModStateUpgrades.tickPermanentEffects((class_3222) (Object) this);
    }
}
