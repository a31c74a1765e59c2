package co.fenvonix.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Invite body: the friend's name and how the user knows them.
 */
public class InviteFriendInput {

    @SerializedName("friendName")
    @Expose
    private String friendName;

    @SerializedName("relationship")
    @Expose
    private String relationship;

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
