/*
 * Runs a multiple-choice or typed-answer test. onCreate reads the options from intent extras,
 * builds the views and restores any saved run. Every onResume calls refresh, which makes the first
 * question, redraws the current one or shows the score. Each answer updates the score and, with
 * useWeights, the word's stored progress; nextQuestion then asks createQuestion for an unused word
 * and generateChoices for its answers. The run's state lives in fields that onSaveState writes to
 * the bundle, where the current word is kept as its verb index and looked up again in getVerbs on
 * restore.
 */
package com.lorsano.japaneseShared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.lorsano.japaneseShared.R;
import com.lorsano.japaneseShared.data.LearningStore;
import com.lorsano.japaneseShared.model.Card;
import com.lorsano.japaneseShared.model.Conjugation;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseShared.model.WordData;

import java.util.ArrayList;
import java.util.Random;

/**
 * A test of numberOfQuestions questions, with the options TestStart puts in the intent. Each
 * question is answered by choosing one of four answers or by typing it; the score shows at the
 * end. The first question is made on the first resume, after the subclass's onCreate.
 */
public abstract class TestChoice extends SharedActivity implements ActivityCallbacks {
	// Options from the intent.
	/** Many verbs: the form stays fixed and the answers are other verbs. */
	protected boolean fixedForm;
	protected boolean includeLevel1;
	protected boolean includeLevel2;
	protected boolean includeLevel3;
	protected boolean includeLevel4;
	protected boolean includeLevel5;
	protected boolean onlyFavorites;
	/** Prefer words under 5 stars. */
	protected boolean dontUse5Star;
	/** Pick by learning progress and update it with each answer. */
	protected boolean useWeights;
	protected boolean freeText;
	/** The scripts formatAnswer shows. */
	protected boolean showKanji;
	protected boolean showKana;
	protected boolean showRomaji;
	protected int numberOfQuestions;

	// The running test.
	protected Random random = new Random();
	/**
	 * Passed to showWord and toCard; a null form asks toCard for the dictionary form.
	 */
	protected VerbForm currentForm;
	protected WordData currentWord;
	/**
	 * Four slots shown in order; correctAnswer is the list position of the right one.
	 */
	protected String[] answers = new String[4];
	protected int correctAnswer;
	/** While set, generateChoices leaves the answers of the current question as they are. */
	protected boolean keepChoices;
	/** Answers are shown through formatAnswer rather than as their plain text. */
	protected boolean useFormatting = true;
	/**
	 * Count of questions made so far, so it is 1 while the first question shows.
	 */
	protected int currentQuestion;
	protected int score;
	protected boolean finished;
	/** Verb indexes already asked, so a word is asked again only when every word was. */
	protected ArrayList usedIds = new ArrayList();

	protected TextView progressLabel;
	protected TextView wordLabel;
	protected TextView formLabel;
	protected TextView resultLabel;
	protected ListView answerList;
	protected View freeTextLayout;
	protected EditText answerText;
	protected View backToMainButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		fixedForm = intent.getBooleanExtra("manyVerbs", false);
		includeLevel1 = intent.getBooleanExtra("jlpt1", false);
		includeLevel2 = intent.getBooleanExtra("jlpt2", false);
		includeLevel3 = intent.getBooleanExtra("jlpt3", false);
		includeLevel4 = intent.getBooleanExtra("jlpt4", false);
		includeLevel5 = intent.getBooleanExtra("jlpt5", false);
		onlyFavorites = intent.getBooleanExtra("favouritesOnly", false);
		useWeights = intent.getBooleanExtra("useLearningProgress", false);
		dontUse5Star = intent.getBooleanExtra("dontUse5Star", false);
		showKanji = intent.getBooleanExtra("kanji", false);
		showKana = intent.getBooleanExtra("kana", false);
		showRomaji = intent.getBooleanExtra("romaji", false);
		freeText = intent.getBooleanExtra("freeText", false);
		numberOfQuestions = intent.getIntExtra("numberOfQuestions", 20);

		// The views must exist before onRestoreState, which writes the saved result text into
		// resultLabel.
		setContentLayout(R.layout.test_choice);
		if (savedInstanceState != null) {
			// Runs inside the subclass's super.onCreate call, so getVerbs must already work before
			// the subclass's own onCreate code continues.
			onRestoreState(savedInstanceState);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning to the screen redraws the current
		// question rather than making a new one.
		refresh();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		onSaveState(outState);
	}

	@Override
	public void setContentLayout(int testListLayoutId) {
		setContentView(testListLayoutId);
		progressLabel = (TextView) findViewById(R.id.testChoice_textView_progress);
		wordLabel = (TextView) findViewById(R.id.testChoice_textView_word);
		formLabel = (TextView) findViewById(R.id.testChoice_textView_form);
		resultLabel = (TextView) findViewById(R.id.testChoice_textView_result);
		answerList = (ListView) findViewById(R.id.testChoice_listView_answers);
		freeTextLayout = findViewById(R.id.testChoice_layout_freeText);
		answerText = (EditText) findViewById(R.id.testChoice_editText_answer);
		backToMainButton = findViewById(R.id.testChoice_button_backToMain);

		answerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's position is compared with correctAnswer, so the list order must
				// match answers.
				answer(position == correctAnswer);
			}
		});
		findViewById(R.id.testChoice_button_check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed so stray spaces do not make a right answer wrong; the field is cleared
				// after each check.
				answer(isRightText(answerText.getText().toString().trim()));
				answerText.setText("");
			}
		});
		backToMainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP brings back the main screen already on the stack and closes the
				// screens above it.
				startActivity(new Intent(TestChoice.this, getMainClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
		// Only one input shows: the answer list for choices, or the text field for typed answers.
		answerList.setVisibility(freeText ? View.GONE : View.VISIBLE);
		freeTextLayout.setVisibility(freeText ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the current question again, or makes the first one.
	 */
	@Override
	public void refresh() {
		if (finished) {
			showScore();
		} else if (currentWord == null) {
			// A run restored before its first question, or whose saved word is no longer in
			// getVerbs, has no currentWord and gets a new question here.
			nextQuestion();
		} else {
			// Once nextQuestion or onRestoreState has run, keepChoices is true here, since both
			// leave it set.
			generateChoices(currentWord);
			showWord(currentWord, currentQuestion, numberOfQuestions, currentForm);
			showList(answers);
		}
	}

	/**
	 * Makes the next question, or shows the score after the last one. When every word that fits
	 * the options was asked, the words are asked again.
	 */
	protected void nextQuestion() {
		// With 20 questions the check fails while currentQuestion is 0 to 19 and ends the test
		// after the twentieth answer; a count of 0 shows a score of 0 at once.
		if (currentQuestion >= numberOfQuestions) {
			finished = true;
			showScore();
			return;
		}
		WordData question = createQuestion(usedIds, onlyFavorites);
		// A null result while words are marked used means every fitting word was asked, so the
		// list is emptied and the pool starts over.
		if (question == null && !usedIds.isEmpty()) {
			usedIds.clear();
			question = createQuestion(usedIds, onlyFavorites);
		}
		// Still null means no word fits the options at all, so the test ends without a question.
		if (question == null) {
			UiUtils.showToast(this, R.string.testChoice_noVerbs);
			finish();
			return;
		}
		currentQuestion++;
		usedIds.add(Integer.valueOf(question.getVerbIndex()));
		currentWord = question;
		// keepChoices is cleared only for this call, so a new question gets fresh answers; because
		// it is set again right after, later refresh calls see it set.
		keepChoices = false;
		generateChoices(question);
		keepChoices = true;
		// currentForm is read after generateChoices has run, so a form chosen there is the one
		// shown and checked.
		showWord(question, currentQuestion, numberOfQuestions, currentForm);
		showList(answers);
	}

	/** A typed answer is right when it is one of the right answer's spellings. */
	protected boolean isRightText(String text) {
		Card right = currentWord.toCard(currentForm);
		// Only the typed text is lowercased, and only for the romaji list, so a typed Kakimasu
		// matches a stored kakimasu, while kanji and kana must match exactly.
		return right.kanji.contains(text) || right.kana.contains(text) || right.romaji.contains(text.toLowerCase());
	}

	/**
	 * Says whether the answer was right, showing the right one otherwise, updates the score and
	 * the learning progress, then goes on.
	 */
	protected void answer(boolean right) {
		if (right) {
			score++;
			resultLabel.setText(R.string.testChoice_right);
		} else {
			// The right answer is shown in the chosen scripts, without meanings.
			resultLabel.setText(getString(R.string.testChoice_wrong, formatAnswer(currentWord.toCard(currentForm), false)));
		}
		if (useWeights) {
			// Right adds a star and wrong takes one away, clamped to 0 to 5: 4.5 right gives 5,
			// and 0 wrong stays 0; save then stores the clamped value.
			double weight = currentWord.getWeight() + (right ? 1 : -1);
			currentWord.setWeight(Math.max(0, Math.min(5, weight)));
			save();
		}
		// The next question follows at once, so resultLabel shows the verdict on the previous
		// question above the new one.
		nextQuestion();
	}

	/**
	 * Hides both inputs so no further answer can be given, and shows the way back to the main
	 * screen.
	 */
	private void showScore() {
		wordLabel.setText(getString(R.string.testChoice_score, score, numberOfQuestions));
		progressLabel.setText("");
		formLabel.setText("");
		answerList.setVisibility(View.GONE);
		freeTextLayout.setVisibility(View.GONE);
		backToMainButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void showWord(WordData word, int currentPos, int totalWords, VerbForm form) {
		// Keeps the word and form shown, which isRightText, answer and save use later.
		currentWord = word;
		currentForm = form;
		progressLabel.setText(getString(R.string.testChoice_progress, currentPos, totalWords, score));
		showVerbText();
	}

	/**
	 * Many verbs: the meanings of the word. Own forms: the word in the chosen scripts, with its
	 * meanings; the subclass adds the form's name.
	 */
	protected void showVerbText() {
		Card card = currentWord.toCard(null);
		// With fixedForm the prompt is the meanings only, since the answers are other verbs in the
		// same form.
		wordLabel.setText(fixedForm ? joinMeanings(card) : formatAnswer(card, true));
		formLabel.setText("");
	}

	@Override
	public void showList(String[] answers) {
		answerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, answers));
	}

	/**
	 * The answer in each chosen script, a line each, with the meanings below when asked for. With
	 * no script chosen, the plain text.
	 */
	protected String formatAnswer(Conjugation answer, boolean showMeanings) {
		StringBuilder text = new StringBuilder();
		// Each chosen script adds entry 0 of its list on its own line, skipping empty lists.
		if (showKanji && !answer.kanji.isEmpty()) {
			text.append(answer.kanji.get(0));
		}
		// A word written in kana only is not shown twice.
		if (showKana && !answer.kana.isEmpty() && !(showKanji && answer.kana.equals(answer.kanji))) {
			// The kana line is skipped when kanji is also shown and the two lists are equal.
			text.append(text.length() > 0 ? "\n" : "").append(answer.kana.get(0));
		}
		if (showRomaji && !answer.romaji.isEmpty()) {
			text.append(text.length() > 0 ? "\n" : "").append(answer.romaji.get(0));
		}
		// With no script chosen, or every chosen list empty, getText falls back to the first kanji
		// or an empty string.
		if (text.length() == 0) {
			text.append(answer.getText());
		}
		// Only a Card has meanings; a plain Conjugation gets none even when they are asked for.
		if (showMeanings && answer instanceof Card) {
			text.append("\n").append(joinMeanings((Card) answer));
		}
		return text.toString();
	}

	private String joinMeanings(Card card) {
		StringBuilder text = new StringBuilder();
		for (Object meaning : card.meanings) {
			// Meanings are joined with a comma and a space; an empty list gives an empty string.
			text.append(text.length() > 0 ? ", " : "").append(meaning);
		}
		return text.toString();
	}

	/** Stores the learning progress of the current word. */
	@Override
	public void save() {
		// Reads currentWord, so a question must exist when this is called.
		LearningStore.saveProgress(this, currentWord.getVerbIndex(), currentWord.getWeight());
	}

	@Override
	public void onSaveState(Bundle outState) {
		outState.putInt("currentQuestion", currentQuestion);
		outState.putInt("score", score);
		outState.putBoolean("finished", finished);
		// The word is saved as its verb index, or -1 before the first question, because the word
		// object itself is not put in the bundle.
		outState.putInt("currentWord", currentWord == null ? -1 : currentWord.getVerbIndex());
		outState.putSerializable("currentForm", currentForm);
		outState.putStringArray("answers", answers);
		outState.putInt("correctAnswer", correctAnswer);
		// Copied into a typed list because putIntegerArrayList needs an ArrayList<Integer>;
		// nextQuestion only ever adds Integers.
		outState.putIntegerArrayList("usedIds", new ArrayList<Integer>(usedIds));
		outState.putCharSequence("result", resultLabel.getText());
	}

	/**
	 * Restores the running test; the restored answers are kept.
	 */
	@Override
	public void onRestoreState(Bundle savedState) {
		currentQuestion = savedState.getInt("currentQuestion");
		score = savedState.getInt("score");
		finished = savedState.getBoolean("finished");
		currentForm = (VerbForm) savedState.getSerializable("currentForm");
		answers = savedState.getStringArray("answers");
		correctAnswer = savedState.getInt("correctAnswer");
		usedIds = new ArrayList(savedState.getIntegerArrayList("usedIds"));
		resultLabel.setText(savedState.getCharSequence("result"));
		int wordIndex = savedState.getInt("currentWord");
		// Searches getVerbs for the saved index; with -1, or an index no longer present,
		// currentWord stays null and refresh makes a new question.
		for (Object word : getVerbs()) {
			if (((WordData) word).getVerbIndex() == wordIndex) {
				currentWord = (WordData) word;
			}
		}
		// Set so that the first refresh after a restore calls generateChoices with keepChoices
		// set, like any later redraw.
		keepChoices = true;
	}

	protected abstract Tracker getTracker();

	/** The main screen, where the test ends. */
	protected abstract Class getMainClass();

	protected abstract ArrayList getVerbs();

	/** A new question's word, not one of usedIds; null when no word fits. */
	protected abstract WordData createQuestion(ArrayList usedIds, boolean favPriority);

	/** Fills answers and correctAnswer for the question. */
	public abstract void generateChoices(WordData q);
}
