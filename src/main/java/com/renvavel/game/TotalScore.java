/*
 * Holds one integer score, set at construction and left publicly mutable.
 */
package com.renvavel.game;

public class TotalScore {
    public int totalScore = 0;
    public TotalScore(int x)    {
        totalScore = x;
    }
}
