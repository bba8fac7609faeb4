package org.galnezo.playerlevelrandomizer.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

import org.galnezo.playerlevelrandomizer.event.LevelUpHandler;
import org.galnezo.playerlevelrandomizer.util.ModStateUpgrades;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    /**
     * Runs at RETURN, so field_7520 already holds the new level when it is passed to onLevelUp.
     */
    @Inject(method = "method_7316", at = @At("RETURN"))
    private void onLevelChange(int levels, CallbackInfo ci) {
        // Only gains trigger the handler. The method_7316(-1) call in onDamage re-enters this hook
        // with -1 and is filtered out here.
        if (levels > 0) {
            class_3222 player = (class_3222) (Object) this;
            LevelUpHandler.onLevelUp(player, player.field_7520);
        }
    }

    /**
     * Returning false cancels the hit completely. Each absorbed hit costs one level, whatever the
     * damage amount.
     */
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_3222 player = (class_3222) (Object) this;

        // These damage sources are never absorbed by levels, nor is a hit that the game ignores
        // because the player is invulnerable to it (such as in creative)
        if (source.method_48789(class_8103.field_42242) || source.method_49708(class_8111.field_42347)
                || player.method_5679(world, source)) {
            return;
        }

        int safeLevel = ModStateUpgrades.getBankLevel(player);
        // Levels at or below the bank level are never spent. For example, level 7 with bank 3
        // absorbs up to four hits, and after that damage passes through.
        if (player.field_7520 > safeLevel) {
            // A hit within the invulnerability frames of an earlier one is ignored for free, so
            // steady damage such as lava costs a level every 10 ticks, not every tick
            if (player.field_6008 <= 10) {
                player.method_7316(-1);
                player.field_6008 = 20;
                this.playShieldSound(player);
            }
            cir.setReturnValue(false);
        } else if (player.field_7520 > 0) {
            // Remaining levels are banked, so the damage applies normally
            player.method_7353(
                class_2561.method_43470("§6§lBANK: §7Your level is protected! Taking normal damage."),
                true
            );
        }
    }

    private void playShieldSound(class_3222 player) {
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14627, class_3419.field_15248, 1.0f, 0.5f);
    }
}
