package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;
import java.util.Locale;

/**
 * TextView whose text can carry tappable words, each drawn in its link colour and handled by its
 * own CustomClickableSpan.
 */
public class ClickableTextView extends AppCompatTextView {

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text and makes the first occurrence of each word tappable. The word is matched
     * exactly first and, failing that, ignoring case; a word that does not occur is skipped.
     */
    public void setTextWithClickableWords(String text, List<ClickableWord> clickableWords) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        if (clickableWords != null) {
            String lowerText = text.toLowerCase(Locale.getDefault());
            for (ClickableWord clickableWord : clickableWords) {
                String word = clickableWord.getWord();
                if (word == null || word.isEmpty()) {
                    continue;
                }
                int start = text.indexOf(word);
                if (start < 0) {
                    start = lowerText.indexOf(word.toLowerCase(Locale.getDefault()));
                }
                if (start >= 0) {
                    spannable.setSpan(clickableWord.getClickableSpan(), start, start + word.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * A word of the text and what a tap on it does.
     */
    public static class ClickableWord {
        private final String word;
        private final CustomClickableSpan clickableSpan;

        public ClickableWord(String word, CustomClickableSpan clickableSpan) {
            this.word = word;
            this.clickableSpan = clickableSpan;
        }

        public String getWord() {
            return word;
        }

        public CustomClickableSpan getClickableSpan() {
            return clickableSpan;
        }
    }

    /**
     * A tappable span drawn underlined in the given link colour; subclasses implement onClick.
     */
    public abstract static class CustomClickableSpan extends ClickableSpan {
        private final int linkColor;

        public CustomClickableSpan(int linkColor) {
            this.linkColor = linkColor;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(linkColor);
            textPaint.setUnderlineText(true);
        }
    }
}
