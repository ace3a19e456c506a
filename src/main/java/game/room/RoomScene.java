/*
 * Runs a joined room as a client: it connects to bean.hostAddress, shows chat and the player list,
 * and leaves for root 2 through a fade. In state 0, update registers for network messages,
 * connects, sends a type 1 join with the local colour and nickname, and moves to state 1. The
 * first type 5 snapshot in onNetMessage moves it to state 2, where touches reach the chat and the
 * list. A type 4 message from the host sets state 3, and the next touch or back press starts the
 * fade. onAction 8 sends type 4 itself and sets state 4, which waits five updates before fading.
 * State 5 stops netHandler once the fade reports originX 2.
 */
package game.room;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.draw.BaseScreen;
import app.draw.ScaledPaint;
import app.config.LayoutConfig;
import app.game.sprite.FadeOverlaySprite;
import app.game.sprite.ImageView;
import app.game.sprite.ItemListSprite;
import app.game.sprite.OrbitSprite;
import app.game.sprite.PlayerListSprite;
import app.net.ChatMessage;
import app.net.ChatMessage2;
import app.net.GameListener;
import app.net.NetHandler;
import app.net.NetMessage;
import app.net.PlayerEntry;
import common.util.support.Helpers;

public class RoomScene extends BaseScreen implements GameListener
{
	public ImageView backgroundView;
	public ItemListSprite chatView;
	public OrbitSprite actionPanel;
	public FadeOverlaySprite timerView;
	public PlayerListSprite playerList;
	/**
	 * The current player map. Each snapshot replaces it, here and in netHandler, instead of
	 * merging into it.
	 */
	public SparseArray<ChatMessage> players;
	public NetHandler netHandler;
	/**
	 * Counts updates spent in state 4. Starting from 0, the fade begins on the sixth update.
	 */
	public int waitCount;
	/**
	 * Id of the newest chat line shown. The starting value of -1 lets every line of the first
	 * snapshot through.
	 */
	public int lastMessageId = -1;
	
    public RoomScene(GameBean bean) {
    	super(bean);
	}

	@Override
    public void init()
    {
		netHandler = bean.netHandler;
		players = netHandler.players;
		chatView = new ItemListSprite(bean, LayoutConfig.boardRect);
		chatView.setBounds(LayoutConfig.boardInnerRect);
        actionPanel = new OrbitSprite(bean);
        actionPanel.setPosition(LayoutConfig.tablePosition);
        playerList = new PlayerListSprite(bean);
        playerList.setArea(LayoutConfig.listRect, 100);
        playerList.setLayer(1);
        backgroundView = new ImageView(bean);
        backgroundView.setLayer(1);
        timerView = new FadeOverlaySprite(bean);
        timerView.setLayer(3);
    }

    @Override
    public void onFrame(long deltaTime)
    {
        actionPanel.update();
        chatView.update();
        timerView.advance(deltaTime);
    }

    @Override
    public void update()
    {
        switch (state)
        {
        case 0:
            netHandler.listener = this; //receive network messages in onNetMessage
            PlayerEntry pe = new PlayerEntry();
            // The host address is bean.hostAddress, which the lobby sets when a server entry is
            // picked.
            pe.address = bean.hostAddress;
            pe.id = 1;
            // The host entry is stored under id 1 before connect is called.
            netHandler.hosts.put(1, pe);
            netHandler.connect();
            NetMessage msg = Helpers.newNetMessage(1);
            msg.color = bean.color;
            msg.nickname = bean.nickname;
            netHandler.send(msg);
            actionPanel.setLayer(0);
            bean.handler.sendEmptyMessage(11);
            chatView.addItem(LayoutConfig.chatNameLabel, LayoutConfig.chatHelloLabel + bean.nickname + LayoutConfig.chatJoinLabel, bean.paintCache.getPaint(3));
            actionPanel.setLayer(1);
            state = 1;
            break;
            
        case 1:
        case 2:
            break;
            
        case 4:
            if (waitCount < 5)
            {
                waitCount++;
            }
            else
            {
                timerView.setLayer(1);
                state = 5;
            }
            break;
            
        case 5:
            if (timerView.originX == 2)
            {
                netHandler.stop();
                bean.rootIndex = 2;
                bean.handler.sendEmptyMessage(12);
            }
        }
    }
    
    @Override
    public void onPause(int levelIndex)
    {
    }
    
    @Override
    public void onTouch(float x, float y, MotionEvent event)
    {
        int screenX = (int)x;
        int screenY = (int)y;
        
        if (state == 2)
        {
            // Only state 2 forwards touches. In state 3, any touch of any action starts the exit
            // fade.
            chatView.onTouch(screenX, screenY, event.getAction());
            playerList.onTouch(screenX, screenY, event.getAction());
        }
        else if (state == 3)
        {
            timerView.setLayer(1);
            state = 5;
        }
    }
    
    @Override
    public void draw(Canvas c)
    {
    	backgroundView.render(c);
        chatView.drawItems(c);
        playerList.render(c);
        actionPanel.render(c);
        timerView.render(c);
    }

    @Override
    public void onAction(int actionId)
    {
        switch (actionId)
        {
        case 8:
            actionPanel.setLayer(2);
            netHandler.send(Helpers.newNetMessage(4));
            state = 4;
            break;
            
        case 14: //send chat message to players
            String txt = bean.inputField.getText().toString();
            // Empty input sends nothing. The line is not added to chatView here: chatView gets
            // chat lines only from type 5 snapshots and the greeting in state 0.
            if (txt.length() > 0)
            {
                ChatMessage2 cm = new ChatMessage2();
                cm.name = bean.nickname;
                cm.color = bean.color;
                cm.text = txt;
                NetMessage msg = Helpers.newNetMessage(2);
                msg.chatMessage = cm;
                netHandler.send(msg);
                bean.handler.sendEmptyMessage(13);
            }
            break;
        }
    }

    @Override
    public void onNetMessage(NetMessage msg, int what)
    {
        NetMessage msg2;
        
        // Only what 1 is handled, and other values are ignored.
        if (what == 1)
        {
            switch (msg.type)
            {
            case 5:
                players = msg.players;
                netHandler.players = players;
                playerList.entries = players;
                playerList.refresh();
                ChatMessage2 cm;
                for (int i=0; i<msg.chats.size(); i++)
                {
                    cm = msg.chats.valueAt(i);
                    // For example, with lastMessageId 4 and chats with ids 3 to 6, only ids 5 and
                    // 6 are added.
                    if (cm.id > lastMessageId)
                    {
                        chatView.addItem(cm.name, cm.text, new ScaledPaint(cm.color));
                    }
                }
                if (msg.chats.size() > 0)
                {
                    // The entry in the last position, the one with the highest key, becomes the
                    // new mark. It is sent back as lastSeenMessage in a type 3 message.
                    lastMessageId = msg.chats.valueAt(msg.chats.size()-1).id;
                    msg2 = Helpers.newNetMessage(3);
                    msg2.lastSeenMessage = lastMessageId;
                    netHandler.send(msg2);
                }
                if (state == 1)
                {
                	actionPanel.setLayer(0);
                    state = 2;
                }
                break;
                
            case 4:
                // The host ended the room: the connection stops at once, and state 3 waits for a
                // touch or a back press before fading out.
                actionPanel.setLayer(3);
                netHandler.stop();
                state = 3;
                break;
            }
        }
    }


    @Override
    public void onBack()
    {
        // Back is ignored in states 4 and 5 because the exit is already under way. In states 0 to
        // 2 it only sends message 8.
        if (state == 3)
        {
            timerView.setLayer(1);
            state = 5;
        }
        else if (state != 4 && state != 5)
        {
            bean.handler.sendEmptyMessage(8);
        }
    }
}
