/*
 * Home screen payload keys. business_list is bound to IndexDemands, while banner, newslist and
 * productService default to NewBanner, ArticleModel and ProductModel.
 */
package yt.co.app.model;

import lib.ut.model.ArticleModel;
import lib.ut.model.IndexDemands;
import lib.ut.model.ProductModel;
import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassBound;
import lib.ys.annotation.ClassDefault;

public class HomeIndexData extends ConfigBase<HomeIndexData.HomeIndexDataColumn>{

	public static enum HomeIndexDataColumn {
		@ClassBound(IndexDemands.class) 
		business_list,
		@ClassDefault(NewBanner.class)
		banner,
		@ClassDefault(ArticleModel.class)
		newslist,
		@ClassDefault(ProductModel.class)
		productService,
	}
}
