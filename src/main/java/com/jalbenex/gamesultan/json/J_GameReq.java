/*
 * Game list request, where GameGroupId is sent as 0 unless a caller changes it.
 */
package com.jalbenex.gamesultan.json;

public class J_GameReq extends J_BaseReq {
    public int GameGroupId = 0;
}
