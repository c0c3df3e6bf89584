package com.bratavik.lottery.match.models;

/**
 * One player's row in MatchPlayerData (the basketball player data of BasketballAnalysisMatchData);
 * no code reads its fields.
 */
public class MatchPlayerDataInfo {
}
