/*
 * Tells the Unity object UnityMessageManager, through OnPlayRewardVideoFinish, whether a rewarded
 * video finished, as "true" or "false".
 */
package com.VelroRen;

import com.unity3d.player.UnityPlayer;

public class UnityMessageManagerHelper {
    // 接收消息的Unity物体名
    public static final String GameObjectName = "UnityMessageManager";
    public static UnityMessageManagerHelper instance = new UnityMessageManagerHelper();
    public void OnPlayRewardVideoFinish(boolean isFinish) {
        UnityPlayer.UnitySendMessage(GameObjectName, "OnPlayRewardVideoFinish", isFinish ? "true" : "false");
    }
}
