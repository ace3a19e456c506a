package game.room;

import android.graphics.Canvas;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.config.LayoutConfig;
import app.draw.BaseScreen;
import app.draw.ScaledPaint;
import app.game.sprite.FadeOverlaySprite;
import app.game.sprite.FadingSprite;
import app.game.sprite.IconSprite;
import app.game.sprite.ImageView;
import app.game.sprite.PlayerListSprite;
import app.game.sprite.TextSprite;
import app.net.ChatMessage;
import app.net.ConfigStore;
import app.net.NetHandler;
import app.net.NetMessage;
import app.net.UdpReceiver;

import java.io.IOException;
import java.net.MulticastSocket;
import java.net.SocketException;

/**
 * Lobby: state 0 starts UDP discovery and state 1 handles buttons. States 2 and 3 wait for the
 * chatPanel fade, then close the socket and go to root 2 or 5.
 */
public class LobbyScene extends BaseScreen
{
    public IconSprite titleLabel;
    public IconSprite nameLabel;
    public boolean inRoom;
    public ImageView lobbyBackground;
    public TextSprite roomPanel;
    public FadingSprite hostButton;
	public FadingSprite playerButton;
    public FadingSprite startGameButton;
    public FadingSprite leaveButton;
    public FadingSprite readyButton;
    public FadingSprite kickButton;
    public FadeOverlaySprite chatPanel; 
    public PlayerListSprite playerListView;
    public ScaledPaint colorSelector;
    public ConfigStore udpClient;
	
    public LobbyScene(GameBean bean) {
    	super(bean);
	}

	@Override
    public void init()
    {
    	roomPanel = new TextSprite(bean);
    	roomPanel.text = bean.nickname;
    	roomPanel.setPosition(LayoutConfig.headerPosition);
    	roomPanel.setLayer(2);
        hostButton = new FadingSprite(bean);
        colorSelector = new ScaledPaint(bean.color);
        hostButton.paint = colorSelector;
        hostButton.setPosition(LayoutConfig.hostButtonPosition);
        hostButton.setBounds(LayoutConfig.rightButtonRect);
        hostButton.setLayer(4);
        playerButton = new FadingSprite(bean);
        playerButton.setPosition(LayoutConfig.labelPosition);
        playerButton.setBounds(LayoutConfig.leftButtonRect);
        playerButton.setLayer(3);
        startGameButton = new FadingSprite(bean);
        startGameButton.setPosition(LayoutConfig.statusPosition);
        startGameButton.setBounds(LayoutConfig.bannerRect);
        startGameButton.setLayer(5);
        leaveButton = new FadingSprite(bean);
        leaveButton.setPosition(LayoutConfig.timerPosition);
        leaveButton.setBounds(LayoutConfig.closeRect);
        leaveButton.setLayer(6);
        readyButton = new FadingSprite(bean);
        readyButton.setPosition(LayoutConfig.cardPosition);
        readyButton.setBounds(LayoutConfig.cardRect);
        readyButton.setLayer(7);
        kickButton = new FadingSprite(bean);
        kickButton.setPosition(LayoutConfig.discardPosition);
        kickButton.setBounds(LayoutConfig.discardRect);
        kickButton.setLayer(8);
        titleLabel = new IconSprite(bean);
        titleLabel.setPosition(LayoutConfig.drawPosition);
        nameLabel = new IconSprite(bean);
        nameLabel.setPosition(LayoutConfig.handSize);
        nameLabel.setLayer(3);
        lobbyBackground = new ImageView(bean);
        chatPanel = new FadeOverlaySprite(bean);
        chatPanel.setLayer(3);
        playerListView = new PlayerListSprite(bean);
        playerListView.setArea(LayoutConfig.chatRect, 100);
        playerListView.setLayer(1);
        udpClient = bean.roomFinder;
    }
    
    @Override
    public void onBack()
    {
    	// Back is ignored while a fade is already running.
    	if (chatPanel.originX == 0)
        {
            chatPanel.setLayer(1);
            state = 2;
        }
    }
    
    @Override
    public void onTouch(float x, float y, MotionEvent event)
    {
        int screenX = (int)x;
        int screenY = (int)y;

        if (state != 1)
        {
            return;
        }

        // A ready press must not also pick a list entry with the same touch.
        boolean readyClicked = false;
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (chatPanel.originX == 0))
        {
            if (playerButton.contains(screenX, screenY))
            {
                playerButton.setPressed(true);
            }
            else if (hostButton.contains(screenX, screenY))
            {
                hostButton.setPressed(true);
            }
            else if (startGameButton.contains(screenX, screenY))
            {
                chatPanel.setLayer(1);
                startGameButton.setPressed(true);
            }
            else if (leaveButton.contains(screenX, screenY))
            {
                leaveButton.setPressed(true);
            }
            else if (readyButton.contains(screenX, screenY))
            {
                readyButton.setPressed(true);
                readyClicked = true;
            }
            else if (!inRoom && kickButton.contains(screenX, screenY))
            {
                kickButton.setPressed(true);
            }
        }
        if (!readyClicked)
        {
            //a picked list entry is the server to join
            ChatMessage server = playerListView.onTouch(screenX, screenY, event.getAction());
            // Picking is checked for every touch action, not just presses. The join itself happens
            // in state 3 once the fade ends.
            if (server != null)
            {
                chatPanel.setLayer(1);
                bean.hostAddress = server.address;
                state = 3;
            }
        }
    }
    
    @Override
    public void draw(Canvas c)
    {
    	lobbyBackground.render(c);
    	hostButton.renderContent(c);
    	playerButton.renderContent(c);
        roomPanel.render(c);
        startGameButton.renderContent(c);
        leaveButton.renderContent(c);
        nameLabel.render(c);
        playerListView.render(c);
        readyButton.renderContent(c);
        kickButton.renderContent(c);
        titleLabel.render(c);
        chatPanel.render(c);
    }

    @Override
    public void update()
    {
        switch (state)
        {
        case 0:
            udpClient.listener = this;
            boolean opened = false;
            try
            {
                udpClient.socket = new MulticastSocket(NetHandler.PORT);
                udpClient.socket.setReuseAddress(true);
                udpClient.socket.setBroadcast(true);
                udpClient.announce();
                opened = true;
            }
            catch (SocketException e)
            {
                Log.v("TEST", "Client initUdpSocket SocketException:" + e.toString());
                e.printStackTrace();
            }
            catch (IOException e)
            {
                Log.v("TEST", "Client initUdpSocket IOException:" + e.toString());
                e.printStackTrace();
            }
            if (!opened)
            {
                // Without the socket no room can be found or announced, so the lobby goes back
                // to the menu.
                if (udpClient.socket != null)
                {
                    udpClient.socket.close();
                }
                bean.rootIndex = 2;
                break;
            }
            // The store runs on one thread and a UdpReceiver on another.
            new Thread(udpClient).start();
            new Thread(new UdpReceiver(udpClient, udpClient)).start();
            state = 1;
            break;
            
        case 1:
            
            // Presses flagged in onTouch are acted on here, one per update in this order, and each
            // is cleared with setPressed(false).
            if (playerButton.visible)
            {
            	bean.handler.sendEmptyMessage(7);
                playerButton.setPressed(false);
            }
            else if (hostButton.visible)
            {
                bean.handler.sendEmptyMessage(6);
                hostButton.setPressed(false);
            }
            else if (leaveButton.visible)
            {
            	bean.handler.sendEmptyMessage(9);
                leaveButton.setPressed(false);
            }
            else if (readyButton.visible)
            {
                // Ready returns to the server view. The list is emptied and the scroll reset
                // before udpClient is sent message 1.
                if (inRoom)
                {
                    kickButton.setLayer(8);
                    titleLabel.setLayer(0);
                    inRoom = false;
                }
                // A new array is assigned rather than clearing the old one, because the old one
                // may be bean.rooms.
                playerListView.entries = new SparseArray<ChatMessage>();
                playerListView.savedScroll = 0;
                udpClient.handler.sendEmptyMessage(1);
                readyButton.setPressed(false);
            }
            else if (kickButton.visible)
            {
                // The list now shows bean.rooms, the store that handleRoomUpdate fills.
                playerListView.entries = bean.rooms;
                playerListView.refresh();
                inRoom = true;
                kickButton.setLayer(0);
                titleLabel.setLayer(4);
                kickButton.setPressed(false);
            }

            // Starting needs both the press and the end of the fade that the press began.
            if ((chatPanel.originX == 2) && startGameButton.visible)
            {
                bean.handler.sendEmptyMessage(5);
                udpClient.close();
                bean.rootIndex = 4;
                startGameButton.setPressed(false);
            }
            break;
            
        case 2:
            if (chatPanel.originX == 2)
            {
                udpClient.close();
                bean.rootIndex = 2;
            }
            break;

        case 3:
            if (chatPanel.originX == 2)
            {
                udpClient.close();
                bean.rootIndex = 5;
                bean.handler.sendEmptyMessage(5);
            }
        }
    }

    public void handleRoomUpdate(NetMessage msg, String ip)
    {
        switch (msg.type)
        {
        case 7: //update player entry
            ChatMessage pe = new ChatMessage();
            pe.address = ip;
            pe.name = msg.nickname;
            pe.color = msg.color;
            //replace any stored entry with the same address
            String address = pe.address;
            for (int i = 0; i < bean.rooms.size(); i++)
            {
                // Only the first match is removed. removeAt shifts positions, so the loop stops
                // there.
                if (address.equals(bean.rooms.valueAt(i).address))
                {
                    bean.rooms.removeAt(i);
                    break;
                }
            }
            //first free slot counting down from 0
            int slot;
            // Keys are tried as 0, -1, -2 and so on until one is free. For example, with 0 and -1
            // taken the entry goes to -2. A key freed above can be reused at once.
            for (slot = 0; slot <= 0 && bean.rooms.get(slot) != null; slot--) {}
            pe.slot = slot;
            bean.rooms.put(slot, pe);
            if (inRoom)
            {
                playerListView.entries = bean.rooms;
                playerListView.refresh();
            }
            else
            {
                // indexOf's result is used as a key into entries, not a position, and is -1 when
                // ip is absent.
                int index = playerListView.indexOf(ip);
                ChatMessage peTemp = playerListView.entries.get(index);

                if (peTemp == null)
                {
                	peTemp = new ChatMessage();
                }

                peTemp.color = msg.color;
                peTemp.name = msg.nickname;
                peTemp.address = ip;

                // A new address takes the first free key counting up from 0. For example, with 0
                // and 1 taken it gets 2.
                if (index == -1)
                {
                    index = 0;

                    while (index >= 0)
                    {
                        if (playerListView.entries.get(index) == null)
                        {
                            break;
                        }

                        index++;
                    }
                }

                playerListView.entries.put(index, peTemp);
                playerListView.refresh();
            }
            break;
            
        case 9: //remove list entry
            // Removals apply only to the server list, not to the room view.
            if (!inRoom)
            {
                int index = playerListView.indexOf(ip);

                if (index != -1) //entry still present on list
                {
                	playerListView.entries.remove(index);
                }

                playerListView.refresh();
            }
            break;
        }
    }
    
    @Override
    public void onAction(int actionId)
    {
    	switch (actionId)
        {
        case 6:
            colorSelector.setColor(bean.color);
            break;
        case 7:
        	roomPanel.text = bean.nickname;
        	break;
        }
    }
    
    @Override
    public void onFrame(long deltaTime)
    {
    	chatPanel.advance(deltaTime);
    }
}
