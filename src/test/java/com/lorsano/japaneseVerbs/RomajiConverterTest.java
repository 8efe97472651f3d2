/*
 * Checks that RomajiConverter turns hiragana into Hepburn romaji and leaves kanji as they are.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;

import com.lorsano.japaneseShared.model.RomajiConverter;

import org.junit.Test;

public class RomajiConverterTest {

    @Test
    public void hiraganaBecomesHepburnRomaji() {
        // The cases cover small ya/yu/yo pairs (しゃ, ちゅ, きょ), the small tsu doubling the next
        // consonant (いって gives itte, まっち gives matchi), ん, long vowels spelled out rather than
        // marked, a space before deshita, and kanji passing through unchanged.
        assertEquals("kakimasu", RomajiConverter.toRomaji("かきます"));
        assertEquals("shaberu", RomajiConverter.toRomaji("しゃべる"));
        assertEquals("itte", RomajiConverter.toRomaji("いって"));
        assertEquals("chuui", RomajiConverter.toRomaji("ちゅうい"));
        assertEquals("kyou", RomajiConverter.toRomaji("きょう"));
        assertEquals("matchi", RomajiConverter.toRomaji("まっち"));
        assertEquals("shinde", RomajiConverter.toRomaji("しんで"));
        assertEquals("tabemasen deshita", RomajiConverter.toRomaji("たべませんでした"));
        assertEquals("食beru", RomajiConverter.toRomaji("食べる"));
    }
}
