/*
 * Holds the bindable state of one digest entry in the list: the ReadingPosition it came from,
 * observable text for chapter, excerpt, note and time, and two click commands. The constructor
 * creates every observable empty and builds both commands around this item. The parent view model
 * fills the values afterwards.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.entity.ReadingPosition;

import gueei.binding.observables.StringObservable;

/**每条笔记实体*/
public class MyDigestInfoViewModelLeyue$ItemViewModel{
	/**
	 * Public and not final, so it is null until the parent assigns the entry after construction.
	 */
	public ReadingPosition contentInfo;
	
	/** 章节名  */
	public final StringObservable bChapterName;
	/** 书摘内容 */
	public final MyDigestInfoViewModelLeyue$SpannableStringObservable bDigestContent;
	/** 笔记内容 */
	public final StringObservable bDigestMsg;
	/** 笔记时间 */
	public final StringObservable bDigestTime;
	
	public final OnClickCommand bOnDelClickCommand;
	public final OnClickCommand bOnContainerClickCommand;
	/**
	 * The same parent view model is also handed to the excerpt observable.
	 */
	final MyDigestInfoViewModelLeyue owner;
	
	public MyDigestInfoViewModelLeyue$ItemViewModel(MyDigestInfoViewModelLeyue viewModel){
		super();
		owner = viewModel;
		bChapterName = new StringObservable();
		bDigestContent = new MyDigestInfoViewModelLeyue$SpannableStringObservable(viewModel);
		bDigestMsg = new StringObservable();
		bDigestTime = new StringObservable();
		bOnDelClickCommand = new DigestDeleteClickCommand(this);
		bOnContainerClickCommand = new DigestReadClickCommand(this);
	}
}
