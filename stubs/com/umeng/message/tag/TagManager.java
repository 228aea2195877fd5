// Stand-in for the Umeng push SDK (com.umeng.message.tag.TagManager): no Maven registry serves it.
// Tags are never sent: every add or delete answers with a "fail" result.
package com.umeng.message.tag;

public class TagManager {

	public static class Result {
		public String status;
		public int remain;

		Result(String status, int remain) {
			this.status = status;
			this.remain = remain;
		}
	}

	public Result add(String... tags) {
		return new Result("fail", 0);
	}

	public Result delete(String... tags) {
		return new Result("fail", 0);
	}
}
