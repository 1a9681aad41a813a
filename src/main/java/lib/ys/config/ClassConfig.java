/*
 * Holds process-wide static settings: a type id plus the footer and header classes used for
 * swipe-refresh views. Each is set once and read later by whoever builds those views. Nothing is
 * synchronized, and unset values read as null or 0.
 */
package lib.ys.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.view.swipeRefresh.footer.FooterHeader;
import lib.ys.view.swipeRefresh.b.StateHeader;

public class ClassConfig {
	private static int typeId;
	private static Class<? extends FooterHeader> footerClass;
	private static Class<? extends StateHeader> headerClass;

	/**
	 * Source retention means these kind constants exist only at compile time, and the annotation
	 * itself is dropped from class files.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Kind {
		public int KIND_DEFAULT = 0;
		public int KIND_ALT = 1;
		public int KIND_EXTRA = 2;
	}

	public static void setFooterClass(Class<? extends FooterHeader> footerClass) {
		ClassConfig.footerClass = footerClass;
	}

	public static Class<? extends FooterHeader> getFooterClass() {
		return footerClass;
	}

	public static Class<? extends StateHeader> getHeaderClass() {
		return headerClass;
	}

	public static int getTypeId() {
		return typeId;
	}

	public static void setHeaderClass(Class<? extends StateHeader> headerClass) {
		ClassConfig.headerClass = headerClass;
	}

	public static void setTypeId(int typeId) {
		ClassConfig.typeId = typeId;
	}
}
