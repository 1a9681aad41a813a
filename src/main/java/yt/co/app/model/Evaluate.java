/*
 * Evaluation record read by EvaluateColumn keys. EvaluateStatus holds the boxed integer constants
 * 1 through 6.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class Evaluate extends ConfigBase<Evaluate.EvaluateColumn>{

	public @interface EvaluateStatus {
		Integer TYPE_ONE = 1;
		Integer TYPE_TWO = 2;
		Integer TYPE_THREE = 3;
		Integer TYPE_FOUR = 4;
		Integer TYPE_FIVE = 5;
		Integer TYPE_SIX = 6;
	}
	
	public static enum EvaluateColumn {
		id,
		type,
		title,
		unit,
		state,
		content,
		contentList,
		result,
	}
}
