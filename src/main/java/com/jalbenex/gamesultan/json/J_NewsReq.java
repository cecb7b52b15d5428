/*
 * News request, where NewsId is sent as 0 unless it is set.
 */
package com.jalbenex.gamesultan.json;

public class J_NewsReq extends J_BaseReq {
    public int NewsId = 0;
}
