// Part of the backend stand-in (see Backend): the customers' networks of invited friends and family
// (NetworkApi). networks.json beside this file holds the cashback an invite brings, the invitation
// text and the networks seeded for the customers. An invite gets its own invitation code; a friend
// who has joined (REGISTERED or VERIFIED) can't be invited again.
package stub.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class NetworkHandlers {

    private static final List<String> RELATIONSHIPS = Arrays.asList("FRIEND", "FAMILY", "OTHERS");
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** One invited friend, in the app's Network fields. */
    private static final class Network {
        int customerNetworkId;
        int cashbackForCustomer;
        int cashbackForFriend;
        String customerId;
        String friendCustomerId;
        String friendName;
        String invitationCode;
        String lastInvitationDate;
        String relationship;
        String relationshipDetail;
        String status;
        String friendAvatarUrl;
        String invitationMessage;
    }

    /** networks.json's shape. */
    private static final class Seed {
        int cashbackForCustomer;
        int cashbackForFriend;
        String invitationMessage;
        List<Network> networks = new ArrayList<>();
    }

    private final Seed seed;
    private final List<Network> networks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private NetworkHandlers(Seed seed) {
        this.seed = seed;
        for (Network network : seed.networks) {
            network.customerNetworkId = networks.size() + 1;
            network.cashbackForCustomer = seed.cashbackForCustomer;
            network.cashbackForFriend = seed.cashbackForFriend;
            networks.add(network);
        }
    }

    static void register(Router router) {
        NetworkHandlers handlers;
        try (InputStream in = NetworkHandlers.class.getResourceAsStream("networks.json")) {
            handlers = new NetworkHandlers(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // -> the signed-in user's network, the latest invitation first
        router.add("GET", "networks", true, call -> {
            List<Network> own = new ArrayList<>();
            for (Network network : handlers.networks) {
                if (network.customerId.equals(call.user.customerId)) own.add(handlers.withMessage(call.user, network));
            }
            own.sort((a, b) -> b.lastInvitationDate.compareTo(a.lastInvitationDate));
            return own;
        });

        // {friendName, relationship} -> the new invitation
        router.add("POST", "networks", true, call -> {
            String name = call.str("friendName") == null ? "" : call.str("friendName").trim();
            if (name.isEmpty()) throw new Router.ApiError(400, "Please fill in your friend's name");
            String relationship = call.str("relationship");
            if (!RELATIONSHIPS.contains(relationship)) {
                throw new Router.ApiError(400, "Please choose the relationship: friend, family or others");
            }
            for (Network network : handlers.networks) {
                if (network.customerId.equals(call.user.customerId) && network.friendName.equalsIgnoreCase(name)) {
                    throw new Router.ApiError(400, name + " is already in your network");
                }
            }
            Network network = new Network();
            network.customerNetworkId = handlers.networks.size() + 1;
            network.customerId = call.user.customerId;
            network.friendName = name;
            network.relationship = relationship;
            network.status = "INVITED";
            network.invitationCode = handlers.code();
            network.lastInvitationDate = LocalDate.now().toString();
            network.cashbackForCustomer = handlers.seed.cashbackForCustomer;
            network.cashbackForFriend = handlers.seed.cashbackForFriend;
            handlers.networks.add(network);
            return handlers.withMessage(call.user, network);
        });

        // -> the invitation sent again, while the friend has not joined
        router.add("POST", "networks/{customerNetworkId}/reinvite", true, call -> {
            Network network = null;
            for (Network candidate : handlers.networks) {
                if (String.valueOf(candidate.customerNetworkId).equals(call.params.get("customerNetworkId"))
                        && candidate.customerId.equals(call.user.customerId)) {
                    network = candidate;
                }
            }
            if (network == null) throw new Router.ApiError(404, "This invitation is not in your network");
            if (!network.status.equals("INVITED") && !network.status.equals("REINVITED")) {
                throw new Router.ApiError(400, network.friendName + " has already joined");
            }
            network.status = "REINVITED";
            network.lastInvitationDate = LocalDate.now().toString();
            return handlers.withMessage(call.user, network);
        });
    }

    /** network with the invitation text from user to the friend. */
    private Network withMessage(Store.User user, Network network) {
        network.invitationMessage = String.format(new Locale("id"), seed.invitationMessage, network.friendName,
                user.fullName == null ? user.mobile : user.fullName, network.invitationCode, seed.cashbackForFriend);
        return network;
    }

    private String code() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
        }
        return code.toString();
    }
}
