/*
 * Builds a PageResult of CouponItem rules. Each PointRule start appends a new item, which the
 * following id, name, points, pointNum and readPointNum elements fill until the PointRule end
 * closes it. totalRecordCount is read wherever it appears.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.model2.PageResult;

import java.util.ArrayList;

/**
 * 积分兑换规则的应答：totalRecordCount，以及每个PointRule元素中的id、name、points、pointNum、readPointNum
 */
public final class PointRuleParser extends LeafTextHandler {

	private final PageResult pointRules = new PageResult();

	private CouponItem rule;

	public PageResult getPointRules() {
		return pointRules;
	}

	@Override
	protected void onStart(String tag) {
		if (tag.equalsIgnoreCase("PointRule")) {
			rule = new CouponItem();
			// The list is created only on the first rule, so a response without rules leaves items
			// as PageResult starts it.
			if (pointRules.items == null) {
				pointRules.items = new ArrayList<CouponItem>();
			}
			pointRules.items.add(rule);
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		// Tested before the open-rule check, so the total counts even outside a rule; non-numeric
		// text gives 0.
		if (tag.equalsIgnoreCase("totalRecordCount")) {
			pointRules.total = toInt(text);
		} else if (rule == null) {
			return;
		} else if (tag.equalsIgnoreCase("id")) {
			rule.id = text;
		} else if (tag.equalsIgnoreCase("name")) {
			rule.name = text;
		} else if (tag.equalsIgnoreCase("points")) {
			rule.points = text;
		} else if (tag.equalsIgnoreCase("pointNum")) {
			rule.pointNum = text;
		} else if (tag.equalsIgnoreCase("readPointNum")) {
			rule.readPointNum = text;
			// readPointNum is kept both as text and as amount through toInt, so "50" gives amount
			// 50 and "5.0" gives 0.
			rule.amount = toInt(text);
		} else if (tag.equalsIgnoreCase("PointRule")) {
			rule = null;
		}
	}
}
