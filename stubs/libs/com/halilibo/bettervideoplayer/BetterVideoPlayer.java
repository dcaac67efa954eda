/*
 * Stand-in for BetterVideoPlayer (com.halilibo.bettervideoplayer), which no registry serves here.
 * The app only names it as a field's type.
 */
package com.halilibo.bettervideoplayer;

public class BetterVideoPlayer {
}
