/*
 * Holds the process-wide verb list. The application registers itself as a static singleton in
 * onCreate. loadVerbs then reads the bundled Verbs.txt asset through that instance, parses one
 * comma-separated verb per line, sorts the list with VerbNameComparator and overlays saved weight,
 * favorite and difficult flags from WordStateStore. getVerbs loads lazily on first access, and
 * reload forces a fresh parse; the loaded flag stays false until a load finishes. getTracker
 * lazily builds one shared analytics tracker whose opt-out follows the user's analytics setting.
 */
package com.lorsano.japaneseVerbs;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorsano.japaneseShared.model.RomajiConverter;
import com.lorsano.japaneseShared.model.WordData;
import com.lorsano.japaneseShared.storage.WordStateStore;
import com.lorsano.japaneseShared.ui.SharedApplication;
import com.lorsano.japaneseShared.ui.UiUtils;
import com.lorsano.japaneseVerbs.model.Transitivity;
import com.lorsano.japaneseVerbs.model.GroupOneEnding;
import com.lorsano.japaneseVerbs.model.Verb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class JapaneseVerbsApplication extends SharedApplication {

    /**
     * Filled by loadVerbs, null until the first load, and replaced by a new list on each load.
     */
    private static ArrayList verbs = null;
    /**
     * Set in onCreate; getInstance and loadVerbs both depend on it, so neither can be used before
     * the application object has been created.
     */
    private static JapaneseVerbsApplication instance = null;
    /**
     * False until a loadVerbs call reaches its end, and reset by reload before reparsing.
     */
    private static boolean loaded = false;

    public static JapaneseVerbsApplication getInstance() {
        ensureCreated();
        return instance;
    }
    

    private static void ensureCreated() {
        if(instance == null) {
            throw new IllegalStateException("Application not created yet!");
        }
    }
    

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
    

    /**
     * Loads only while the list is null; later calls return the same list, so a refresh needs
     * reload.
     */
    public static ArrayList getVerbs() throws IOException {
        if (verbs == null) {
            loadVerbs();
        }

        return verbs;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static void reload() throws IOException {
        loaded = false;

        loadVerbs();
    }

    /**
     * Each line holds the index, a group flag, a field that is not read, kanji, kana,
     * transitivity, a custom flag and a level, followed by any number of meanings; an eleven-field
     * line yields three meanings from fields 8 to 10. A line with fewer than eight fields, or a
     * non-numeric number field, throws and ends the load, leaving verbs partly filled and loaded
     * false.
     */
    public static void loadVerbs() throws IOException {
        verbs = new ArrayList();

        InputStream verbStream = instance.getAssets().open("Verbs.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(verbStream));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");

                Verb verb = new Verb();
                verb.verbIndex = Integer.parseInt(fields[0]);
                verb.kanji = fields[3];
                verb.kana = fields[4];
                // Romaji is derived from the kana rather than read from the file.
                verb.romaji = RomajiConverter.toRomaji(verb.kana);

                // Transitivity.
                switch (Integer.parseInt(fields[5])) {
                    // A transitivity value other than 0, 1 or 2 matches no case and leaves the
                    // field as the new Verb had it.
                    case 0:
                        verb.transitivity = Transitivity.Intransitive;
                        break;
                    case 1:
                        verb.transitivity = Transitivity.Transitive;
                        break;
                    case 2:
                        verb.transitivity = Transitivity.Both;
                        break;
                }

                // Is custom?
                if (Integer.parseInt(fields[6]) > 0) {
                    verb.isCustom = true;
                }

                // A group flag of 1 marks a group-one verb, which is classified by its last kana;
                // every other value becomes Group2.
                if (Integer.parseInt(fields[1]) == 1) {
                    // Takes the final character of the kana; an empty kana makes substring throw,
                    // because the start index would be -1.
                    String ending = verb.kana.substring(verb.kana.length() - 1, verb.kana.length());

                    // These are separate checks rather than an else-if chain, but at most one can
                    // match a single character; a final kana that matches none of them leaves
                    // group as the new Verb had it.
                    if (ending.equals("く")) {
                        verb.group = GroupOneEnding.Group1Ku;
                    }
                    if (ending.equals("ぐ")) {
                        verb.group = GroupOneEnding.Group1Gu;
                    }
                    if (ending.equals("す")) {
                        verb.group = GroupOneEnding.Group1Su;
                    }
                    if (ending.equals("つ")) {
                        verb.group = GroupOneEnding.Group1Tsu;
                    }
                    if (ending.equals("ぬ")) {
                        verb.group = GroupOneEnding.Group1Nu;
                    }
                    if (ending.equals("ぶ")) {
                        verb.group = GroupOneEnding.Group1Bu;
                    }
                    if (ending.equals("む")) {
                        verb.group = GroupOneEnding.Group1Mu;
                    }
                    if (ending.equals("る")) {
                        verb.group = GroupOneEnding.Group1Ru;
                    }
                    if (ending.equals("う")) {
                        verb.group = GroupOneEnding.Group1U;
                    }
                } else {
                    verb.group = GroupOneEnding.Group2;
                }

                verb.level = Integer.parseInt(fields[7]);

                for (int i = 8; i < fields.length; i++) {
                    verb.meanings.add(fields[i]);
                }
                // Sort the meanings alphabetically.
                Collections.sort(verb.meanings);

                verbs.add(verb);
            }
        } finally {
            verbStream.close();
        }

        // Sort the verbs.
        VerbNameComparator comparator = new VerbNameComparator();
        // The sort runs after every line is read, so the file's own order is not kept.
        Collections.sort(verbs, comparator);

        // Initialize weights, favorites, difficults.
        SparseArray weights = WordStateStore.loadWeights(getInstance());
        SparseBooleanArray favorites = WordStateStore.loadFavorites(getInstance());
        SparseBooleanArray difficults = WordStateStore.loadDifficult(getInstance());

        // Skipped when all three stores are empty, which leaves each verb with its constructed
        // defaults; otherwise a verb missing from a store gets weight 0.0 or false.
        if (weights.size() > 0 || favorites.size() > 0 || difficults.size() > 0) {
            for (WordData word : (ArrayList<WordData>) verbs) {
                word.setWeight((Double) weights.get(word.getVerbIndex(), 0.0));
                word.setFavorite(favorites.get(word.getVerbIndex(), false));
                word.setDifficult(difficults.get(word.getVerbIndex(), false));
            }
        }

        // Reached only after a full pass; an exception anywhere above leaves the flag false.
        loaded = true;
    }
    

    @Override
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            analytics.setAppOptOut(!UiUtils.isAnalyticsEnabled(getApplicationContext()));
            analytics.enableAutoActivityReports(this);
            analytics.getLogger().setLogLevel(1);
            tracker = analytics.newTracker("UA-00000000-0");
        }

        return tracker;
    }
}
