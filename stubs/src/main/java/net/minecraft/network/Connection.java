// Stand-in for Minecraft: the network connection to the server (the integrated one here).
package net.minecraft.network;

public class Connection {
}
