/*
 * Three transitivity values, where Both stands beside Intransitive and Transitive.
 */
package com.lorsano.japaneseVerbs.model;

public enum Transitivity {
    Intransitive, Transitive, Both
}
