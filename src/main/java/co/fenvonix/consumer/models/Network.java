/*
 * Describes one entry of a customer's friend network: who was invited, by which code, the
 * relationship, the invitation status and the cashback amount for each side. The fields carry no
 * serialization annotations, so any mapper fills them by their field names. sampleArray wraps the
 * placeholder entry from sample in a list, and neither needs any input.
 */
package co.fenvonix.consumer.models;

import java.util.ArrayList;
import java.util.List;

public class Network {

    /**
     * The three ints are primitives, so an entry that never had them set reports 0 rather than
     * null, and that 0 cannot be told apart from a real zero.
     */
    private int customerNetworkId;
    private int cashbackForCustomer;
    private int cashbackForFriend;
    private String customerId;
    private String friendCustomerId;
    private String friendName;
    private String invitationCode;
    /**
     * lastInvitationDate is kept as raw text; no parsing or format check happens in this class.
     */
    private String lastInvitationDate;
    private String relationship;
    private String relationshipDetail;
    private String status;

    private String friendAvatarUrl;
    private String invitationMessage;

    /**
     * Returns a new mutable ArrayList holding exactly one fresh sample entry, so a caller may add
     * to or change it without affecting later calls.
     */
    public static List<Network> sampleArray() {
        List<Network> list = new ArrayList<>();
        list.add(sample());
        return list;
    }

    /**
     * Sets only friendName, relationship and status; every other string is null and every int is
     * 0, so code showing a sample must cope with null ids, codes, dates and avatar URL.
     */
    public static Network sample() {
        Network network = new Network();
        network.friendName = "Alex Sample";
        network.relationship = "FAMILY";
        network.status = "INVITED";
        return network;
    }

    public int getCustomerNetworkId() {
        return customerNetworkId;
    }

    public void setCustomerNetworkId(int customerNetworkId) {
        this.customerNetworkId = customerNetworkId;
    }

    public int getCashbackForCustomer() {
        return cashbackForCustomer;
    }

    public void setCashbackForCustomer(int cashbackForCustomer) {
        this.cashbackForCustomer = cashbackForCustomer;
    }

    public int getCashbackForFriend() {
        return cashbackForFriend;
    }

    public void setCashbackForFriend(int cashbackForFriend) {
        this.cashbackForFriend = cashbackForFriend;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFriendCustomerId() {
        return friendCustomerId;
    }

    public void setFriendCustomerId(String friendCustomerId) {
        this.friendCustomerId = friendCustomerId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getLastInvitationDate() {
        return lastInvitationDate;
    }

    public void setLastInvitationDate(String lastInvitationDate) {
        this.lastInvitationDate = lastInvitationDate;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationshipDetail() {
        return relationshipDetail;
    }

    public void setRelationshipDetail(String relationshipDetail) {
        this.relationshipDetail = relationshipDetail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFriendAvatarUrl() {
        return friendAvatarUrl;
    }

    public void setFriendAvatarUrl(String friendAvatarUrl) {
        this.friendAvatarUrl = friendAvatarUrl;
    }

    public String getInvitationMessage() {
        return invitationMessage;
    }

    public void setInvitationMessage(String invitationMessage) {
        this.invitationMessage = invitationMessage;
    }
}
