// Stand-in for Minecraft's data fix types (class_4284), named by saved-data types.
package net.minecraft;

public enum class_4284 {
    field_45077
}
