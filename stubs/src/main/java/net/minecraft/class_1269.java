// Stand-in for Minecraft's interaction result (class_1269): success and pass.
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466
}
