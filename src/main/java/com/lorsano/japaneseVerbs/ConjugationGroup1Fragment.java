/*
 * Shows every conjugated form of one sample Group 1 verb at a time, in romaji and in kanji with
 * kana, underlining the part that changes. The choice is a verbGroup ending plus an exception
 * flag: onCreate restores both from the conjugationGroup1 preferences, and selectVerb, reached
 * from the list dialog opened by the select button, changes them, saves them and redraws.
 * updateDisplay fills a set of stem and ending pieces for the chosen verb and joins them into each
 * form through setConjugationText. Views are found in onCreateView, so the first redraw waits
 * until onActivityCreated.
 */
package com.lorsano.japaneseVerbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorsano.japaneseVerbs.model.GroupOneEnding;

public class ConjugationGroup1Fragment extends Fragment {

    /**
     * Ending of the sample verb shown; starts as Group1Ku and is replaced in onCreate by the saved
     * value or its default.
     */
    private GroupOneEnding verbGroup;
    /**
     * Only read together with Group1Ku or Group1Ru, where true swaps in the irregular sample iku
     * or aru; every other ending ignores it.
     */
    private boolean verbException;

    /**
     * Assigned in onCreateView; updateDisplay writes to all of them, so it must not run before the
     * view is built.
     */
    private Button selectVerbButton;
    private TextView selectedVerbView;
    private TextView translationView;
    private TextView plainNonpastView;
    private TextView plainNegNonpastView;
    private TextView plainPastView;
    private TextView plainNegPastView;
    private TextView plainVolitionalView;
    private TextView teFormView;
    private TextView conditionalView;
    private TextView imperativeView;
    private TextView politeNonpastView;
    private TextView politeNegNonpastView;
    private TextView politePastView;
    private TextView politeNegPastView;
    private TextView politeVolitionalView;
    private TextView potentialView;
    private TextView passiveView;
    private TextView causativeView;
    private TextView causativePassiveView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Fallback for when getSharedPreferences returns null; with preferences present, the
        // stored values or their defaults replace it.
        verbGroup = GroupOneEnding.Group1Ku;

        // The file and key names must match the ones saveSelection writes.
        SharedPreferences settings = getActivity().getSharedPreferences("conjugationGroup1", Context.MODE_PRIVATE);

        if (settings != null)
        {
            // The stored string must be the exact name of a GroupOneEnding constant, since valueOf
            // throws IllegalArgumentException for any other text; absent keys fall back to
            // Group1Ku and false.
            verbGroup = GroupOneEnding.valueOf(settings.getString("conjugationGroup1_verbGroup", "Group1Ku"));
            verbException = settings.getBoolean("conjugationGroup1_verbException", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // container itself.
        View rootView = inflater.inflate(R.layout.conjugationgroup1, container, false);

        // select verb button
        selectVerbButton = (Button)rootView.findViewById(R.id.conjugationgroup1_button_selectVerb);
        // Clicking opens the verb list dialog; the chosen position comes back through selectVerb.
        selectVerbButton.setOnClickListener(selectVerbListener);

        // content
        selectedVerbView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_selectedVerb);
        translationView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_translation);
        plainNonpastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_plainnonpast);
        plainNegNonpastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_plainnegnonpast);
        plainPastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_plainpast);
        plainNegPastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_plainnegpast);
        plainVolitionalView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_plainvolitional);
        teFormView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_teform);
        conditionalView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_conditional);
        imperativeView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_imperative);
        politeNonpastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_politenonpast);
        politeNegNonpastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_politenegnonpast);
        politePastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_politepast);
        politeNegPastView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_politenegpast);
        politeVolitionalView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_politevolitional);
        potentialView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_potential);
        passiveView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_passive);
        causativeView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_causative);
        causativePassiveView = (TextView)rootView.findViewById(R.id.conjugationgroup1_textView_causative_passive);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The first redraw happens here rather than in onCreate, because only after onCreateView
        // are the TextViews found.
        updateDisplay();
    }

    /**
     * Created along with the fragment instance, so it already exists when onCreateView attaches it
     * to the button.
     */
    View.OnClickListener selectVerbListener = new SelectVerbClickListener(this);

    /**
     * whichVerb is a position in the uverbs array shown by SelectVerbClickListener, so these cases
     * must stay in step with that array's item order. For example, 9 selects Group1Ru with the
     * exception flag, which updateDisplay shows as aru.
     */
    final void selectVerb(int whichVerb)
    {
        switch(whichVerb)
        {
        case 0:
            verbGroup = GroupOneEnding.Group1Ku;
            verbException = false;
            break;
        case 1:
            verbGroup = GroupOneEnding.Group1Ku;
            verbException = true;
            break;
        case 2:
            verbGroup = GroupOneEnding.Group1Gu;
            verbException = false;
            break;
        case 3:
            verbGroup = GroupOneEnding.Group1Su;
            verbException = false;
            break;
        case 4:
            verbGroup = GroupOneEnding.Group1Tsu;
            verbException = false;
            break;
        case 5:
            verbGroup = GroupOneEnding.Group1Nu;
            verbException = false;
            break;
        case 6:
            verbGroup = GroupOneEnding.Group1Bu;
            verbException = false;
            break;
        case 7:
            verbGroup = GroupOneEnding.Group1Mu;
            verbException = false;
            break;
        case 8:
            verbGroup = GroupOneEnding.Group1Ru;
            verbException = false;
            break;
        case 9:
            verbGroup = GroupOneEnding.Group1Ru;
            verbException = true;
            break;
        case 10:
            verbGroup = GroupOneEnding.Group1U;
            verbException = false;
            break;
        // An unknown position leaves the current choice as is; it is still saved and redrawn
        // below.
        default:
            break;
        }

        // Saving lets onCreate restore this choice when the fragment is created again.
        saveSelection();
        updateDisplay();
    }

    private void saveSelection()
    {
        // Same file name and keys that onCreate reads; renaming one side alone loses the saved
        // choice.
        SharedPreferences settings = getActivity().getSharedPreferences("conjugationGroup1", Context.MODE_PRIVATE);

        if (settings != null)
        {
            SharedPreferences.Editor editor = settings.edit();
            // Read back with valueOf, so the text written has to be the constant's name.
            editor.putString("conjugationGroup1_verbGroup", verbGroup.toString());
            editor.putBoolean("conjugationGroup1_verbException", verbException);
            // commit writes synchronously on this thread and returns whether it succeeded; the
            // result is ignored.
            editor.commit();
        }
    }

    /**
     * Each form is romajiStem or kanjiStem, which never change, plus an ending. The RomSub pieces
     * are the consonants written before a row vowel and the KanSub pieces the kana of that row,
     * while the teForm and past pieces are whole endings. For kaku the plain negative is ka + k +
     * anai = kakanai and 書 + か + ない = 書かない; the polite nonpast is ka + k + imasu = kakimasu, 書きます.
     */
    private void updateDisplay()
    {
        // Empty defaults mean a verbGroup without a case below renders only the fixed suffixes.
        String selectedVerb = "";
        String translation = "";
        String kanjiStem = "";
        String okurigana = "";
        String uRowRomSub = "";
        String romajiStem = "";
        String aRowRomSub = "";
        String aRowKanSub = "";
        String eRowRomSub = "";
        String eRowKanSub = "";
        String teFormRomSub = "";
        String teFormKanSub = "";
        String pastRomSub = "";
        String pastKanSub = "";
        String oRowRomSub = "";
        String oRowKanSub = "";
        String iRowRomSub = "";
        String iRowKanSub = "";

        switch(verbGroup)
        {
        // The consonant pieces are empty where a vowel follows directly, so kau and kaimasu come
        // out right, while the a row uses w: ka + w + anai = kawanai, 買わない.
        case Group1U:
            selectedVerb = "buy - kau - 買う";
            translation = "buy";
            kanjiStem = "買";
            okurigana = "う";
            uRowRomSub = "";
            romajiStem = "ka";
            aRowRomSub = "w";
            aRowKanSub = "わ";
            eRowRomSub = "";
            eRowKanSub = "え";
            teFormRomSub = "tte";
            teFormKanSub = "って";
            pastRomSub = "tta";
            pastKanSub = "った";
            oRowRomSub = "";
            oRowKanSub = "お";
            iRowRomSub = "";
            iRowKanSub = "い";
            break;
        case Group1Ku:
            // The exception is iku: the same ku pieces as kaku, except its te-form and past use
            // tte and tta instead of ite and ita.
            if (verbException)
            {
                selectedVerb = "go - iku - 行く";
                translation = "go";
                kanjiStem = "行";
                okurigana = "く";
                uRowRomSub = "k";
                romajiStem = "i";
                aRowRomSub = "k";
                aRowKanSub = "か";
                eRowRomSub = "k";
                eRowKanSub = "け";
                teFormRomSub = "tte";
                teFormKanSub = "って";
                pastRomSub = "tta";
                pastKanSub = "った";
                oRowRomSub = "k";
                oRowKanSub = "こ";
                iRowRomSub = "k";
                iRowKanSub = "き";
            }
            else
            {
                selectedVerb = "write - kaku - 書く";
                translation = "write";
                kanjiStem = "書";
                okurigana = "く";
                uRowRomSub = "k";
                romajiStem = "ka";
                aRowRomSub = "k";
                aRowKanSub = "か";
                eRowRomSub = "k";
                eRowKanSub = "け";
                teFormRomSub = "ite";
                teFormKanSub = "いて";
                pastRomSub = "ita";
                pastKanSub = "いた";
                oRowRomSub = "k";
                oRowKanSub = "こ";
                iRowRomSub = "k";
                iRowKanSub = "き";
            }
            break;
        // gu's te-form and past are voiced, ide and ida, giving 泳いで and 泳いだ, unlike ku's ite and
        // ita.
        case Group1Gu:
            selectedVerb = "swim - oyogu - 泳ぐ";
            translation = "swim";
            kanjiStem = "泳";
            okurigana = "ぐ";
            uRowRomSub = "g";
            romajiStem = "oyo";
            aRowRomSub = "g";
            aRowKanSub = "が";
            eRowRomSub = "g";
            eRowKanSub = "げ";
            teFormRomSub = "ide";
            teFormKanSub = "いで";
            pastRomSub = "ida";
            pastKanSub = "いだ";
            oRowRomSub = "g";
            oRowKanSub = "ご";
            iRowRomSub = "g";
            iRowKanSub = "ぎ";
            break;
        case Group1Su:
            selectedVerb = "speak - hanasu - 話す";
            translation = "speak";
            kanjiStem = "話";
            okurigana = "す";
            uRowRomSub = "s";
            romajiStem = "hana";
            aRowRomSub = "s";
            aRowKanSub = "さ";
            eRowRomSub = "s";
            eRowKanSub = "せ";
            teFormRomSub = "shite";
            teFormKanSub = "して";
            pastRomSub = "shita";
            pastKanSub = "した";
            oRowRomSub = "s";
            oRowKanSub = "そ";
            // The i row of su is written shi, so the consonant piece is sh: hana + sh + imasu =
            // hanashimasu.
            iRowRomSub = "sh";
            iRowKanSub = "し";
            break;
        case Group1Tsu:
            selectedVerb = "hold - motsu - 持つ";
            translation = "hold";
            kanjiStem = "持";
            okurigana = "つ";
            // Romaji for the tsu row varies by vowel: ts before u, t before a, e and o, and ch
            // before i, giving motsu, motanai and mochimasu.
            uRowRomSub = "ts";
            romajiStem = "mo";
            aRowRomSub = "t";
            aRowKanSub = "た";
            eRowRomSub = "t";
            eRowKanSub = "て";
            teFormRomSub = "tte";
            teFormKanSub = "って";
            pastRomSub = "tta";
            pastKanSub = "った";
            oRowRomSub = "t";
            oRowKanSub = "と";
            iRowRomSub = "ch";
            iRowKanSub = "ち";
            break;
        case Group1Nu:
            selectedVerb = "die - shinu - 死ぬ";
            translation = "die";
            kanjiStem = "死";
            okurigana = "ぬ";
            uRowRomSub = "n";
            romajiStem = "shi";
            aRowRomSub = "n";
            aRowKanSub = "な";
            eRowRomSub = "n";
            eRowKanSub = "ね";
            teFormRomSub = "nde";
            teFormKanSub = "んで";
            pastRomSub = "nda";
            pastKanSub = "んだ";
            oRowRomSub = "n";
            oRowKanSub = "の";
            iRowRomSub = "n";
            iRowKanSub = "に";
            break;
        case Group1Bu:
            selectedVerb = "play - asobu - 遊ぶ";
            translation = "play";
            kanjiStem = "遊";
            okurigana = "ぶ";
            uRowRomSub = "b";
            romajiStem = "aso";
            aRowRomSub = "b";
            aRowKanSub = "ば";
            eRowRomSub = "b";
            eRowKanSub = "べ";
            // bu, mu and nu verbs all take nde and nda here, so asobu gives asonde and asonda.
            teFormRomSub = "nde";
            teFormKanSub = "んで";
            pastRomSub = "nda";
            pastKanSub = "んだ";
            oRowRomSub = "b";
            oRowKanSub = "ぼ";
            iRowRomSub = "b";
            iRowKanSub = "び";
            break;
        case Group1Mu:
            selectedVerb = "drink - nomu - 飲む";
            translation = "drink";
            kanjiStem = "飲";
            okurigana = "む";
            uRowRomSub = "m";
            romajiStem = "no";
            aRowRomSub = "m";
            aRowKanSub = "ま";
            eRowRomSub = "m";
            eRowKanSub = "め";
            teFormRomSub = "nde";
            teFormKanSub = "んで";
            pastRomSub = "nda";
            pastKanSub = "んだ";
            oRowRomSub = "m";
            oRowKanSub = "も";
            iRowRomSub = "m";
            iRowKanSub = "み";
            break;
        case Group1Ru:
            // The exception is aru; its kana stem あ still joins most endings, but its plain
            // negatives are replaced by nai and nakatta below.
            if (verbException)
            {
                selectedVerb = "be - aru - ある";
                translation = "be";
                kanjiStem = "あ";
                okurigana = "る";
                uRowRomSub = "r";
                romajiStem = "a";
                aRowRomSub = "r";
                aRowKanSub = "ら";
                eRowRomSub = "r";
                eRowKanSub = "れ";
                teFormRomSub = "tte";
                teFormKanSub = "って";
                pastRomSub = "tta";
                pastKanSub = "った";
                oRowRomSub = "r";
                oRowKanSub = "ろ";
                iRowRomSub = "r";
                iRowKanSub = "り";
            }
            else
            {
                selectedVerb = "return - kaeru - 帰る";
                translation = "return";
                kanjiStem = "帰";
                okurigana = "る";
                uRowRomSub = "r";
                romajiStem = "kae";
                aRowRomSub = "r";
                aRowKanSub = "ら";
                eRowRomSub = "r";
                eRowKanSub = "れ";
                teFormRomSub = "tte";
                teFormKanSub = "って";
                pastRomSub = "tta";
                pastKanSub = "った";
                oRowRomSub = "r";
                oRowKanSub = "ろ";
                iRowRomSub = "r";
                iRowKanSub = "り";
            }
            break;
        // Reached only by a GroupOneEnding constant not listed above; all pieces then stay empty.
        default:
        }

        // The heading and translation come straight from the chosen case.
        selectedVerbView.setText(selectedVerb);
        translationView.setText(translation);

        // plain nonpast
        setConjugationText(plainNonpastView, romajiStem, uRowRomSub + "u", kanjiStem, okurigana, false);

        // plain negative nonpast
        if (verbGroup == GroupOneEnding.Group1Ru && verbException)
        {
            // aru's negative is not built from its stem: the whole form is nai / ない, marked with
            // the '* ' highlight.
            setConjugationText(plainNegNonpastView, "", "nai", "", "ない", true);
        }
        else
        {
            // Regular verbs add the a-row piece: kaku gives ka + k + anai = kakanai and 書かない.
            setConjugationText(plainNegNonpastView, romajiStem, aRowRomSub + "anai", kanjiStem, aRowKanSub + "ない", false);
        }

        // plain past
        boolean isIkuIttaRule = verbGroup == GroupOneEnding.Group1Ku && verbException;
        // The flag is true only for iku, marking itta / 行った with asterisks; pastRomSub already
        // holds tta for it, so the ending itself needs no special case.
        setConjugationText(plainPastView, romajiStem, pastRomSub, kanjiStem, pastKanSub, isIkuIttaRule);

        // plain negative past
        if (verbGroup == GroupOneEnding.Group1Ru && verbException)
        {
            // Same replacement for aru's negative past: nakatta / なかった with no stem.
            setConjugationText(plainNegPastView, "", "nakatta", "", "なかった", true);
        }
        else
        {
            // For example, oyogu gives oyo + g + anakatta = oyoganakatta, 泳がなかった.
            setConjugationText(plainNegPastView, romajiStem, aRowRomSub + "anakatta", kanjiStem, aRowKanSub + "なかった", false);
        }

        // plain volitional
        setConjugationText(plainVolitionalView, romajiStem, oRowRomSub + "ou", kanjiStem, oRowKanSub + "う", false);

        // te-form
        isIkuIttaRule = verbGroup == GroupOneEnding.Group1Ku && verbException;
        // Recomputed with the same test so iku's itte / 行って is highlighted like its past. The
        // forms after this one follow a single pattern, a row piece plus a fixed suffix; the
        // imperative uses eRowKanSub alone, as in kake / 書け, and the polite negative past carries
        // a <br /> inside its ending.
        setConjugationText(teFormView, romajiStem, teFormRomSub, kanjiStem, teFormKanSub, isIkuIttaRule);

        // conditional
        setConjugationText(conditionalView, romajiStem, eRowRomSub + "eba", kanjiStem, eRowKanSub + "ば", false);

        // imperative
        setConjugationText(imperativeView, romajiStem, eRowRomSub + "e", kanjiStem, eRowKanSub, false);

        // polite nonpast
        setConjugationText(politeNonpastView, romajiStem, iRowRomSub + "imasu", kanjiStem, iRowKanSub + "ます", false);

        // polite negative nonpast
        setConjugationText(politeNegNonpastView, romajiStem, iRowRomSub + "imasen", kanjiStem, iRowKanSub + "ません", false);

        // polite past
        setConjugationText(politePastView, romajiStem, iRowRomSub + "imashita", kanjiStem, iRowKanSub + "ました", false);

        // polite negative past
        setConjugationText(politeNegPastView, romajiStem, iRowRomSub + "imasen<br />deshita", kanjiStem, iRowKanSub + "ません<br />でした", false);

        // polite volitional
        setConjugationText(politeVolitionalView, romajiStem, iRowRomSub + "imashou", kanjiStem, iRowKanSub + "ましょう", false);

        // potential
        setConjugationText(potentialView, romajiStem, eRowRomSub + "eru", kanjiStem, eRowKanSub + "る", false);

        // passive
        setConjugationText(passiveView, romajiStem, aRowRomSub + "areru", kanjiStem, aRowKanSub + "れる", false);

        // causative
        setConjugationText(causativeView, romajiStem, aRowRomSub + "aseru", kanjiStem, aRowKanSub + "せる", false);

        // causative passive
        setConjugationText(causativePassiveView, romajiStem, aRowRomSub + "aserareru", kanjiStem, aRowKanSub + "せられる", false);
    }

    /**
     * Renders two lines: the romaji stem with the underlined ending, then the kanji stem with the
     * underlined kana. With highlight, both lines get a "* " prefix, e.g.
     * "* i<u>tta</u><br />* 行<u>った</u>". All arguments are read as HTML markup.
     */
    private void setConjugationText(TextView textView, String romajiStem, String romaji, String kanjiStem, String okurigana, boolean highlight)
    {
        String highlightText = highlight ? "* " : "";
        String display = highlightText + romajiStem + "<u>" + romaji + "</u><br />" + highlightText + kanjiStem + "<u>" + okurigana + "</u>";
        // Html.fromHtml turns <u> into underlining and <br /> into a line break, so a <br />
        // inside an ending, as in the polite negative past, breaks the line in the middle of the
        // underlined text.
        textView.setText(Html.fromHtml(display));
    }
}
