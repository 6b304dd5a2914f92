/*
 * Builds the rules page by adding pieces in the order the methods are called. Each add method
 * inflates one of the rule_title, rule_subtitle, rule_text or rule_source layouts, finds its text
 * view by id, sets the given string and adds it at the end, so callers build the page in reading
 * order. addBackButton adds a view that reopens the main screen and closes the rules.
 */
package miridex.huszonegy;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RuleLayout extends LinearLayout {


    public RuleLayout(Context context) {
        super(context);
        initView();
    }

    public RuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    public void addTitle(String s) {
        // Inflating with a null root drops the layout parameters set on the XML root view, so the
        // LinearLayout's defaults apply when the view is added.
        View ruleTitle = LayoutInflater.from(getContext()).inflate(R.layout.rule_title, null);
        // The id must exist in the inflated layout, or findViewById returns null and setText
        // fails; the same holds in the other add methods.
        TextView textView = (TextView) ruleTitle.findViewById(R.id.ruleTitleTv);
        textView.setText(s);
        addView(ruleTitle);
    }

    public void addSubtitle(String s) {
        View subtitle = LayoutInflater.from(getContext()).inflate(R.layout.rule_subtitle, null);
        TextView subtitleTextView = (TextView) subtitle.findViewById(R.id.subtitleTv);
        subtitleTextView.setText(s);
        addView(subtitle);
    }

    public void addText(String s) {
        View text = LayoutInflater.from(getContext()).inflate(R.layout.rule_text, null);
        TextView textView = (TextView) text.findViewById(R.id.textTv);
        textView.setText(s);
        addView(text);
    }

    public void addSource(String s) {

        View text = LayoutInflater.from(getContext()).inflate(R.layout.rule_source, null);
        TextView textView = (TextView) text.findViewById(R.id.sourceTv);
        textView.setText(s);
        addView(text);

    }

    /**
     * The back button starts a new MainActivity, because MainActivity finishes itself before
     * opening the rules, and finishes the rules.
     */
    public void addBackButton(final RulesActivity context) {
        View backButton = LayoutInflater.from(getContext()).inflate(R.layout.back_button_tv, null);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }
        });
        addView(backButton);
    }

}
