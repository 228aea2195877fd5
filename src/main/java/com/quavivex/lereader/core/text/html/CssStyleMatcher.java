/*
 * Holds the rules from parsed stylesheets and returns the CSS properties that apply to a tag.
 * loadStyleSheets resolves each path through the UrlResolver, parses it with CssParser and files
 * each rule as simple or complex. matchStyles looks up simple rules for the innermost tag state
 * and tests every complex rule against the whole tag stack. It then flattens the matches, sorted
 * by score. loadStyleSheets must run first, or matchStyles finds nothing.
 */
package com.quavivex.lereader.core.text.html;

import android.text.TextUtils;

import com.quavivex.lereader.core.text.ItemDeque;
import com.quavivex.lereader.core.text.html.css.CssParser;
import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.html.css.CssRule;
import com.quavivex.lereader.core.text.html.css.CssStyleSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CssStyleMatcher implements StyleSheetSource {
    private static final String TAG = CssStyleMatcher.class.getSimpleName();

    private UrlResolver resolver;
    /**
     * Keyed by rule.toString(); a later rule with the same key replaces the earlier one.
     */
    private HashMap<String, CssRule> simpleRules = new HashMap<String, CssRule>();
    private ArrayList<CssRule> complexRules = new ArrayList<CssRule>();

    public CssStyleMatcher(UrlResolver resolver) {
        super();
        this.resolver = resolver;
    }

    @Override
    public final void loadStyleSheets(ArrayList<String> paths) {
        // With a null resolver or no paths, the rules loaded earlier are kept rather than cleared.
        if (resolver != null && paths != null && !paths.isEmpty()) {
            this.simpleRules.clear();
            this.complexRules.clear();
            try {
                for (String path : paths) {
                    ArrayList<CssStyleSheet> styleSheets = CssParser.parse(resolver.resolve(path));
                    for (CssStyleSheet styleSheet : styleSheets) {
                        ArrayList<CssRule> rules = styleSheet.getRules();
                        for (CssRule rule : rules) {
                            if (rule.isComplex()) {
                                complexRules.add(rule);
                            } else {
                                this.simpleRules.put(rule.toString(), rule);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception stops the loading, and the rules filed before it stay in place.
                e.printStackTrace();
            }
        }
    }
    

    @Override
    public final List<CssProperty> matchStyles(List<HtmlTagState> tagStates) {
        ItemDeque<CssProperty> result = new ItemDeque<CssProperty>();
        if (tagStates == null || tagStates.isEmpty()) {
            return result;
        }

        ArrayList<CssRule> slectors = new ArrayList<CssRule>();
        // The last element is taken as the innermost tag, and only it is used for the simple-rule
        // lookups.
        HtmlTagState lastState = tagStates.get(tagStates.size() - 1);
        CssRule rule = this.simpleRules.get("." + lastState.className);
        if (rule != null) slectors.add(rule);
        rule = this.simpleRules.get("#" + lastState.elementId);
        if (rule != null) slectors.add(rule);
        if (!TextUtils.isEmpty(lastState.tagName)) {
            // Tag keys are trimmed and upper-cased, so ' p ' looks up 'P'.
            rule = this.simpleRules.get(lastState.tagName.trim().toUpperCase());
            if (rule != null) slectors.add(rule);
        }
        
        for (CssRule complexRule : complexRules) {
            rule = complexRule.matches(tagStates) ? complexRule : null;
            if (rule != null) slectors.add(rule);
        }
        
        // Sorts by ascending score. Collections.sort is stable, so equal scores keep the order
        // class, id, tag, then complex rules in load order. Higher-scored properties end up later
        // in the result.
        Collections.sort(slectors, new RuleComparator());
        for (CssRule slector : slectors) {
        	ArrayList<CssProperty> blocks = slector.getBlock().getProperties();
            result.addAll(blocks);
        }

        return result;
    }

    private static class RuleComparator implements Comparator<CssRule> {
        @Override
		public int compare(CssRule o1, CssRule o2) {
            return o1.getScore() - o2.getScore();
        }
    }
}
