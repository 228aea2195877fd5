/*
 * Holds the observable cover URL, book name and author text bound to one row of the order list,
 * together with the ContentInfo behind it and the MyOrderViewModel that created it; the
 * observables start empty and are filled after construction.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.reader.data.ContentInfo;

import gueei.binding.observables.StringObservable;

public class MyOrderViewModel$ItemViewModel
		{
			/**
			 * 书籍封面url
			 */
			public final StringObservable	bCoverUrl;
			/**
			 * 书籍名称
			 */
			public final StringObservable	bBookName;
			/**
			 * 作者名称
			 */
			public final StringObservable	bAuthorName;
			
			/**
			 * 父viewmodel
			 */
			final MyOrderViewModel			parentViewModel;
			
			/**
			 * 内容信息
			 */
			public ContentInfo				contentInfo;
			
			public MyOrderViewModel$ItemViewModel(MyOrderViewModel parent)
				{
					bCoverUrl = new StringObservable();
					bBookName = new StringObservable();
					bAuthorName = new StringObservable();
					parentViewModel = parent;
				}
		}
