/*
 * Stand-in for the Umeng push SDK's ITagManager (not served by any registry): the result type of the tag calls.
 */
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;
        public int remain;

        public Result(String status, int remain) {
            this.status = status;
            this.remain = remain;
        }
    }
}
