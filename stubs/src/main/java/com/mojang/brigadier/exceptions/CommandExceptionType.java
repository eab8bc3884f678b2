// Working replacement of Brigadier: marker for the kind of a command syntax error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
