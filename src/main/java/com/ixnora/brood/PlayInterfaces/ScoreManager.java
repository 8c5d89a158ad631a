/*
 * Single hook through which the game submits a float score.
 */
package com.ixnora.brood.PlayInterfaces;

public interface ScoreManager {
    void submitScore(float score);
}
