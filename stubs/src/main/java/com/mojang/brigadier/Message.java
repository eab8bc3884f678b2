// Working replacement of Brigadier: the text of an error or tooltip.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
