/*
 * Nine Group1-prefixed ending constants, then Group2 last at ordinal 9.
 */
package com.lorsano.japaneseVerbs.model;

public enum GroupOneEnding {
    Group1Ku, Group1Gu, Group1Su, Group1Tsu, Group1Nu, Group1Bu, Group1Mu, Group1Ru, Group1U, Group2
}
