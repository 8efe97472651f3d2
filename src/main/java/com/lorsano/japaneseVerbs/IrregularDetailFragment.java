/*
 * Reuses the group-two table unchanged and overrides only sampleVerbs, giving two verbs built with
 * the irregular flag set.
 */
package com.lorsano.japaneseVerbs;

import com.lorsano.japaneseVerbs.model.Verb;

/**
 * Shows every conjugated form of the irregular verbs suru and kuru.
 */
public class IrregularDetailFragment extends Group2DetailFragment {

    @Override
    protected Verb[] sampleVerbs()
    {
        return new Verb[] { sampleVerb("する", "する", "do", true), sampleVerb("来る", "くる", "come", true) };
    }
}
