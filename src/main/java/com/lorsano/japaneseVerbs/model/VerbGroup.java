/*
 * Declares three verb group constants: Group1, Group2 and Irregular, nothing else.
 */
package com.lorsano.japaneseVerbs.model;

public enum VerbGroup {
    Group1, Group2, Irregular
}
