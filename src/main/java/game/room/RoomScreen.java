/*
 * Hosts a chat room. update opens the UDP announcer socket, registers the host as client 1 and
 * starts the server; handleMessage then handles joins, chats, last-seen updates and leaves per
 * socket. sendMessage gives each chat the next sequential id in messages. broadcastClients then
 * sends each client the chats it has not yet seen, together with the full client list. clients is
 * the same SparseArray as server.clients, so both names see every change. init must run before
 * update, and state moves from 0 (setup) to 1 (open) to 2 (short wait) to 3 (waiting for the fade,
 * then teardown).
 */
package game.room;

import android.graphics.Canvas;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import app.config.LayoutConfig;
import app.draw.BaseScreen;
import app.draw.ScaledPaint;
import app.net.ChatMessage;
import app.net.ChatMessage2;
import app.game.net.GameListener;
import app.game.net.NetHandler;
import app.net.NetMessage;
import app.game.net.NetworkHub;
import app.game.net.ReceiveTask;
import app.game.sprite.FadeOverlaySprite;
import app.game.sprite.ImageView;
import app.game.sprite.ItemListSprite;
import app.game.sprite.OrbitSprite;
import app.game.sprite.PlayerListSprite;

import com.game.core.GameBean;

import common.util.support.Helpers;

import java.io.IOException;
import java.net.MulticastSocket;
import java.net.SocketException;

/**
 * 房间
 */
public class RoomScreen extends BaseScreen  implements GameListener{
    public NetHandler server;
    /**
     * Keyed by socket id. Every put stores the entry under its own id, and broadcastClients relies
     * on this.
     */
    public SparseArray<ChatMessage> clients;
    public ItemListSprite chatPanel;
    public OrbitSprite hudPanel;
    public PlayerListSprite menuPanel;
    public ImageView toolbarPanel;

    /**
     * Chats keyed by sequential id from 0 to messageCount-1; messageCount is the next id to hand
     * out.
     */
    public SparseArray<ChatMessage2> messages;
    public int messageCount=0;

    public FadeOverlaySprite overlayPanel;
    public int waitTicks;
    @Override
    public void handleMessage(NetMessage netMessage, int SocketId) {
        // Type 1 registers the socket, or re-registers it and resets lastSeenMessage to -1, then
        // broadcasts. The second switch finds the entry, reaches default and returns, so a join
        // broadcasts only once.
        switch (netMessage.type) {
            case 1: {
                ChatMessage client = new ChatMessage();
                client.name = netMessage.nickname;
                client.id = SocketId;
                client.lastSeenMessage = -1;
                client.color = netMessage.color;
                server.clients.put(SocketId, client);
                broadcastClients();
            }
            break;
        }

        if (server.clients.get(SocketId) != null) {
            switch (netMessage.type) {
                case 2:
                    netMessage.chatMessage.senderId = SocketId;
                    sendMessage(netMessage.chatMessage);
                    break;
                case 3:
                    int lastSeenMessage = netMessage.lastSeenMessage;
                    // Because clients is server.clients, this updates the registered entry. It
                    // returns without broadcasting, since only this client's read position
                    // changed.
                    ChatMessage ci = clients.get(SocketId);
                    if (ci != null)
                        ci.lastSeenMessage = lastSeenMessage;
                    return;
                case 4:
                    // The leaver is removed from all three tables. The broadcast after the switch
                    // then goes to the remaining clients.
                    server.clients.remove(SocketId);
                    server.sockets.remove(SocketId);
                    server.senders.remove(SocketId);
                    break;
                default:
                    return;
            }
        } else {
            // A chat from an unregistered socket registers that socket from the name and color
            // carried in the message, then is handled as a normal chat.
            switch (netMessage.type) {
                case 2:
                    ChatMessage2 message = netMessage.chatMessage;
                    ChatMessage newClient = new ChatMessage();
                    newClient.name = message.name;
                    newClient.id = SocketId;
                    newClient.lastSeenMessage = -1;
                    newClient.color = message.color;
                    server.clients.put(SocketId, newClient);
                    message.senderId = SocketId;
                    sendMessage(message);
                    break;
                default:
                    return;
            }
        }

        broadcastClients();
    }

    @Override
    public void notifyReady(int id) {
        // Only id 0 sends a handler message; other ids are ignored.
        if (id==0){
            bean.handler.sendEmptyMessage(10);
        }
    }

    public RoomScreen(GameBean bean) {
        super(bean);
    }

    @Override
    public void init(){
        // Must run before update, which uses server and these panels.
        server=bean.roomServer;
        clients=server.clients;
        chatPanel=new ItemListSprite(bean, LayoutConfig.boardRect);
        chatPanel.setBounds(LayoutConfig.boardInnerRect);
        hudPanel =new OrbitSprite(bean);
        hudPanel.setPosition(LayoutConfig.tablePosition);
        menuPanel=new PlayerListSprite(bean);
        menuPanel.setArea(LayoutConfig.listRect,100);
        menuPanel.setLayer(1);
        toolbarPanel=new ImageView(bean);
        toolbarPanel.setLayer(1);
        overlayPanel=new FadeOverlaySprite(bean);
        overlayPanel.setLayer(3);
        messages=new SparseArray<>();
        messageCount=0;
    }

    @Override
    public void onAction(int stamp) {
        switch (stamp){
            case 14:{
                String msg=bean.inputField.getText().toString();
                // Empty input is ignored, so a blank chat never takes an id.
                if (msg.length()>0){
                    bean.handler.sendEmptyMessage(13);
                    ChatMessage2 i = new ChatMessage2();
                    i.name = bean.nickname;
                    i.color = bean.color;
                    i.text = msg;
                    // the host is always registered with id 1
                    i.senderId = 1;
                    sendMessage(i);
                    broadcastClients();
                }
            }
            break;
            case 8:{
                bean.roomAnnouncer.handler.sendEmptyMessage(3);
                hudPanel.setLayer(2);
                NetMessage quit = Helpers.newNetMessage(4);
                // Each registered client gets the same quit message with its own targetId,
                // including the host entry with id 1.
                for (int i = 0; i < server.clients.size(); i++) {
                    quit.targetId = server.clients.valueAt(i).id;
                    server.send(quit);
                }
                // State 2 starts the short countdown in update that runs before the fade.
                state=2;
            }
            break;
        }
    }

    @Override
    public void update() {
        switch (state){
            case 0:{
                NetworkHub hub = bean.roomAnnouncer;
                boolean opened = false;
                try {
                    (hub.socket = new MulticastSocket(app.net.NetHandler.PORT)).setReuseAddress(true);
                    hub.socket.setBroadcast(true);
                    hub.prepare();
                    opened = true;
                } catch (SocketException e) {
                    Log.v("TEST", "Server initUdpSocket SocketException:" + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.v("TEST", "Server initUdpSocket IOException:" + e.toString());
                    e.printStackTrace();
                }
                if (!opened) {
                    // Nobody could find a room without its UDP socket, so the host goes back to the menu.
                    if (hub.socket != null){
                        hub.socket.close();
                    }
                    // state stays 0 here; the screen change comes only from rootIndex.
                    bean.rootIndex = 2;
                    break;
                }
                new Thread(hub).start();
                new Thread(new ReceiveTask(hub, hub)).start();
                server.listener = this;
                ChatMessage host = new ChatMessage();
                host.id = 1;
                host.name = bean.nickname;
                host.color = bean.color;
                // The host takes key and id 1, which is the senderId that onAction stamps on host
                // chats.
                server.clients.put(1, host);
                server.start();
                bean.handler.sendEmptyMessage(11);
                // menuPanel gets a reference to the shared clients array itself.
                menuPanel.entries=clients;
                menuPanel.refresh();
                chatPanel.addItem(LayoutConfig.chatNameLabel,
                        LayoutConfig.chatHelloLabel +bean.nickname+ LayoutConfig.chatCreateLabel,
                        bean.paintCache.getPaint(3));
                state=1;
            }
            break;
            case 2:{
                // waitTicks starts at 0, so five calls raise it to 5. The sixth call shows the
                // overlay and moves to state 3.
                if (waitTicks <5){
                    waitTicks++;
                }else{
                    overlayPanel.setLayer(1);
                    state=3;
                }
            }
            break;
            case 3:{
                // Teardown waits until the overlay's originX is 2. It then shuts down the
                // announcer, stops the server and returns to rootIndex 2.
                if (overlayPanel.originX==2){
                    bean.roomAnnouncer.shutdown();
                    server.stop();
                    bean.handler.sendEmptyMessage(12);
                    bean.rootIndex=2;
                }
            }
            break;
        }
    }

    @Override
    public void onBack() {
        // Back is ignored once leaving has started in state 2 or 3.
        if (state!=2&&state!=3){
            bean.handler.sendEmptyMessage(8);
        }
    }

    public final void broadcastClients() {

        for (int i = 0; i < clients.size(); i++) {
            // Each entry's id equals its key, so clients.get(playerKey) returns this same entry.
            int playerKey = clients.valueAt(i).id;
            SparseArray<ChatMessage2> playerMessage = new SparseArray<ChatMessage2>();
            int lm = clients.get(playerKey).lastSeenMessage;
            // A client that has reported its position gets every chat after it. For example, with
            // messageCount 5 and lastSeenMessage 3, it gets only id 4.
            if (lm != -1) {
                for (int j = lm + 1; j < messageCount; j++)
                    playerMessage.put(j, messages.get(j));
            } else {
                // A client that has never reported gets at most the last three chats. With
                // messageCount 5 it gets ids 2, 3 and 4; with messageCount 2, start is clamped to
                // 0 and it gets ids 0 and 1.
                int start = messageCount -3;
                start = (start < 0 ? 0 : start);
                for (int j = start; j < messageCount; j++)
                    playerMessage.put(j, messages.get(j));
            }
            NetMessage r = Helpers.newNetMessage(5);
            r.chats = playerMessage;
            // Every message carries the full client list; only the chats differ between targets.
            r.players = clients;
            r.targetId = playerKey;
            server.send(r);
        }
    }

    public void sendMessage(ChatMessage2 chatMsg) {
        // This only stores and displays the chat, so callers must call broadcastClients
        // afterwards. The ids are sequential from 0, so broadcastClients can walk them by range.
        int msgKey = messageCount;
        chatMsg.id = msgKey;
        messages.put(msgKey, chatMsg);
        messageCount++;
        chatPanel.addItem(chatMsg.name,chatMsg.text,
                new ScaledPaint(chatMsg.color));
    }
    @Override
    public void draw(Canvas canvas) {
        toolbarPanel.render(canvas);
        chatPanel.drawItems(canvas);
        menuPanel.render(canvas);
        hudPanel.render(canvas);
        // The overlay is drawn last so it covers everything else.
        overlayPanel.render(canvas);
    }
    @Override
    public void onTouch(float x, float y, MotionEvent event) {
        int a=(int)x;
        int b=(int)y;
        // Touches reach the panels only while the room is open in state 1.
        if (state==1){
            chatPanel.onTouch(a,b, event.getAction());
            menuPanel.onTouch(a,b, event.getAction());
        }
    }
    @Override
    public void onFrame(long time) {
        hudPanel.update();
        chatPanel.update();
        // The overlay advances with the frame time; update checks its originX in state 3.
        overlayPanel.advance(time);
    }
}
