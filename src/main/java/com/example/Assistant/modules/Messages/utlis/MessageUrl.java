/*
 * Builds endpoint addresses for the notice and dialogue screens. Each method appends a fixed
 * /mobile/oaNotify path to the base returned by toAddress(), which is inherited from LinkHelper,
 * so changing that base moves every endpoint together.
 */
package com.example.Assistant.modules.Messages.utlis;

import com.example.Assistant.system.OKhttp.LinkHelper;

public class MessageUrl extends LinkHelper {

    /**
     * Each call asks toAddress() again rather than storing the result.
     */
    public String oaNotifyRecordUrl(){
        return toAddress() + "/mobile/oaNotify/oaNotifyRecord";
    }

    public String unreadOaNotifyRecordByIdUrl(){
        return toAddress() + "/mobile/oaNotify/unreadOaNotifyRecordById";
    }

    public String readPicturesUrl(){
        return toAddress() + "/mobile/oaNotify/readPictures";
    }

    public String notifyDialogueUrl(){
        return toAddress() + "/mobile/oaNotify/notifyDialogue";
    }

    public String oaNotifyListUrl(){
        return toAddress() + "/mobile/oaNotify/oaNotifyList";
    }

    public String latestEntryUrl(){
        return toAddress() + "/mobile/oaNotify/latestEntry";
    }

    public String deleteDialogueUrl(){
        return toAddress() + "/mobile/oaNotify/deleteDialogue";
    }

    public String oaNotifyDetailsUrl(){
        return toAddress() + "/mobile/oaNotify/oaNotifyDetailsUrl";
    }
}
