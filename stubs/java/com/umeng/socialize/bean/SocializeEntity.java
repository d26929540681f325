/*
 * Stand-in for the umeng share record (an outside service): the content that was shared.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

import java.util.List;

public class SocializeEntity {
	public final List<BaseShareContent> contents;

	public SocializeEntity(List<BaseShareContent> contents) {
		this.contents = contents;
	}
}
