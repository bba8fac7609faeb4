// Stand-in for Minecraft's chat formatting (class_124): field_1075 a colour, field_1067 bold.
package net.minecraft;

public enum class_124 {
    field_1075, field_1067
}
