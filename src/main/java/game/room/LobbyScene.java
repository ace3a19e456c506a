/*
 * Runs the lobby where players look for rooms on the local network. Touches only raise pressed
 * flags or start the fade overlay, and update acts on them one at a time. It shares one store,
 * bean.roomFinder, with the rest of the game and registers itself as that store's listener.
 * handleRoomUpdate keeps two lists from incoming messages: bean.rooms, the book, and the rooms
 * found by the current search. playerListView shows one of the two at a time, chosen by
 * showingBook. Every exit from this scene waits until the overlay's originX reads 2 before it
 * changes bean.rootIndex.
 */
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
 * fade, then close the socket and go to root 2 or 5.
 */
public class LobbyScene extends BaseScreen
{
    public IconSprite bookIcon;
    public IconSprite joinIcon;
    /**
     * True while playerListView shows bean.rooms instead of the rooms found by the current search.
     * It also decides which branch handleRoomUpdate takes, and it keeps the book button from
     * reacting to touches.
     */
    public boolean showingBook;
    public ImageView lobbyBackground;
    public TextSprite nameText;
    public FadingSprite colorButton;
	public FadingSprite nameButton;
    public FadingSprite createButton;
    public FadingSprite helpButton;
    public FadingSprite searchButton;
    public FadingSprite bookButton;
    public FadeOverlaySprite fadeEffect; 
    public PlayerListSprite playerListView;
    /**
     * This same ScaledPaint object is assigned to colorButton.paint in init, so changing it
     * recolours the button.
     */
    public ScaledPaint colorSelector;
    /**
     * Only a reference to bean.roomFinder is kept. Update calls its close on the paths to roots 2,
     * 4 and 5.
     */
    public ConfigStore udpClient;
	
    public LobbyScene(GameBean bean) {
    	super(bean);
	}

	@Override
    public void init()
    {
    	nameText = new TextSprite(bean);
    	nameText.text = bean.nickname;
    	nameText.setPosition(LayoutConfig.nameTextPosition);
    	nameText.setLayer(2);
        colorButton = new FadingSprite(bean);
        colorSelector = new ScaledPaint(bean.color);
        colorButton.paint = colorSelector;
        colorButton.setPosition(LayoutConfig.colorButtonPosition);
        colorButton.setBounds(LayoutConfig.colorButtonRect);
        colorButton.setLayer(4);
        nameButton = new FadingSprite(bean);
        nameButton.setPosition(LayoutConfig.nameButtonPosition);
        nameButton.setBounds(LayoutConfig.nameButtonRect);
        nameButton.setLayer(3);
        createButton = new FadingSprite(bean);
        createButton.setPosition(LayoutConfig.createButtonPosition);
        createButton.setBounds(LayoutConfig.createButtonRect);
        createButton.setLayer(5);
        helpButton = new FadingSprite(bean);
        helpButton.setPosition(LayoutConfig.helpButtonPosition);
        helpButton.setBounds(LayoutConfig.helpButtonRect);
        helpButton.setLayer(6);
        searchButton = new FadingSprite(bean);
        searchButton.setPosition(LayoutConfig.searchButtonPosition);
        searchButton.setBounds(LayoutConfig.searchButtonRect);
        searchButton.setLayer(7);
        bookButton = new FadingSprite(bean);
        bookButton.setPosition(LayoutConfig.bookButtonPosition);
        bookButton.setBounds(LayoutConfig.bookButtonRect);
        bookButton.setLayer(8);
        bookIcon = new IconSprite(bean);
        bookIcon.setPosition(LayoutConfig.bookIconPosition);
        joinIcon = new IconSprite(bean);
        joinIcon.setPosition(LayoutConfig.joinIconPosition);
        joinIcon.setLayer(3);
        lobbyBackground = new ImageView(bean);
        fadeEffect = new FadeOverlaySprite(bean);
        fadeEffect.setLayer(3);
        playerListView = new PlayerListSprite(bean);
        playerListView.setArea(LayoutConfig.roomListRect, 100);
        playerListView.setLayer(1);
        udpClient = bean.roomFinder;
    }
    
    @Override
    public void onBack()
    {
    	// originX 0 means no fade is running, so a back press during a transition is ignored.
    	// Putting the overlay on layer 1 starts the fade that case 2 of update waits on.
    	if (fadeEffect.originX == 0)
        {
            fadeEffect.setLayer(1);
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

        // A search press must not also pick a list entry with the same touch.
        boolean searchClicked = false;
        // Buttons react only to a finger-down and only while no fade is running. The else-if order
        // gives the earlier button priority where bounds overlap. Create starts the fade at once,
        // while the other buttons only raise a flag that update clears.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (fadeEffect.originX == 0))
        {
            if (nameButton.contains(screenX, screenY))
            {
                nameButton.setPressed(true);
            }
            else if (colorButton.contains(screenX, screenY))
            {
                colorButton.setPressed(true);
            }
            else if (createButton.contains(screenX, screenY))
            {
                fadeEffect.setLayer(1);
                createButton.setPressed(true);
            }
            else if (helpButton.contains(screenX, screenY))
            {
                helpButton.setPressed(true);
            }
            else if (searchButton.contains(screenX, screenY))
            {
                searchButton.setPressed(true);
                searchClicked = true;
            }
            else if (!showingBook && bookButton.contains(screenX, screenY))
            {
                bookButton.setPressed(true);
            }
        }
        if (!searchClicked)
        {
            //a picked list entry is the server to join
            ChatMessage server = playerListView.onTouch(screenX, screenY, event.getAction());
            // The list gets every action type, not only ACTION_DOWN. A non-null result means an
            // entry was picked.
            if (server != null)
            {
                fadeEffect.setLayer(1);
                // RoomScene reads bean.hostAddress in its state 0 as the host to connect to.
                bean.hostAddress = server.address;
                state = 3;
            }
        }
    }
    
    @Override
    public void draw(Canvas c)
    {
    	// Sprites are drawn back to front. The fade overlay comes last so it covers everything
    	// else.
    	lobbyBackground.render(c);
    	colorButton.renderContent(c);
    	nameButton.renderContent(c);
        nameText.render(c);
        createButton.renderContent(c);
        helpButton.renderContent(c);
        joinIcon.render(c);
        playerListView.render(c);
        searchButton.renderContent(c);
        bookButton.renderContent(c);
        bookIcon.render(c);
        fadeEffect.render(c);
    }

    @Override
    public void update()
    {
        switch (state)
        {
        case 0:
            // The listener is set before either thread is started, so the threads never run while
            // this scene is unregistered.
            udpClient.listener = this;
            boolean opened = false;
            try
            {
                // The socket binds NetHandler.PORT. Broadcast is enabled so the announcement can
                // go to a broadcast address.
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
            // opened becomes true only after announce returns, so a failure in any of the four
            // steps above ends up here.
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
            
            // Only one button is handled per update, in this order. Any other raised flag stays
            // set and is handled on a later update.
            if (nameButton.pressed)
            {
            	// Messages 7, 6 and 9 are handed to bean.handler. This scene only sends the
            	// message and lowers the flag.
            	bean.handler.sendEmptyMessage(7);
                nameButton.setPressed(false);
            }
            else if (colorButton.pressed)
            {
                bean.handler.sendEmptyMessage(6);
                colorButton.setPressed(false);
            }
            else if (helpButton.pressed)
            {
            	bean.handler.sendEmptyMessage(9);
                helpButton.setPressed(false);
            }
            else if (searchButton.pressed)
            {
                // Search returns to the rooms found. The list is emptied and the scroll reset
                // before udpClient is sent message 1.
                if (showingBook)
                {
                    bookButton.setLayer(8);
                    bookIcon.setLayer(0);
                    showingBook = false;
                }
                // A new array is assigned rather than clearing the old one, because the old one
                // may be bean.rooms.
                playerListView.entries = new SparseArray<ChatMessage>();
                playerListView.savedScroll = 0;
                udpClient.handler.sendEmptyMessage(1);
                searchButton.setPressed(false);
            }
            else if (bookButton.pressed)
            {
                // The list now shows bean.rooms, the store that handleRoomUpdate fills.
                playerListView.entries = bean.rooms;
                playerListView.refresh();
                showingBook = true;
                bookButton.setLayer(0);
                bookIcon.setLayer(4);
                bookButton.setPressed(false);
            }

            // Create sits outside the chain above because it has to wait for the fade that onTouch
            // started. Its flag stays raised across updates until originX reaches 2.
            if ((fadeEffect.originX == 2) && createButton.pressed)
            {
                bean.handler.sendEmptyMessage(5);
                udpClient.close();
                // udpClient is closed before the root changes, as on the other exits.
                bean.rootIndex = 4;
                createButton.setPressed(false);
            }
            break;
            
        case 2:
            if (fadeEffect.originX == 2)
            {
                udpClient.close();
                bean.rootIndex = 2;
            }
            break;

        case 3:
            // Same wait as case 2, but it goes to root 5 and also sends message 5, as the create
            // path does.
            if (fadeEffect.originX == 2)
            {
                udpClient.close();
                bean.rootIndex = 5;
                bean.handler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Applies one message that came from address ip. Type 7 always updates bean.rooms, and it also
     * updates the found list when the book is hidden. Type 9 only touches the found list, and
     * other types are ignored.
     */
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
                if (address.equals(bean.rooms.valueAt(i).address))
                {
                    bean.rooms.removeAt(i);
                    break;
                }
            }
            //first free slot counting down from 0
            int slot;
            // For example, with keys 0 and -1 taken and -2 free, the loop tests 0, -1 and -2 and
            // stops at slot -2. An empty store gives slot 0.
            for (slot = 0; slot <= 0 && bean.rooms.get(slot) != null; slot--) {}
            pe.slot = slot;
            bean.rooms.put(slot, pe);
            if (showingBook)
            {
                playerListView.entries = bean.rooms;
                playerListView.refresh();
            }
            else
            {
                // A room already in the found list is updated in place and keeps its key. The
                // index -1 marks a room not listed yet.
                int index = playerListView.indexOf(ip);
                ChatMessage peTemp = playerListView.entries.get(index);

                if (peTemp == null)
                {
                	peTemp = new ChatMessage();
                }

                peTemp.color = msg.color;
                peTemp.name = msg.nickname;
                peTemp.address = ip;

                if (index == -1)
                {
                    // A new room takes the lowest free key counting up from 0. For example, with
                    // keys 0 and 1 used it goes to 2.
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
            // Removals apply only to the rooms found, not to the book.
            if (!showingBook)
            {
                int index = playerListView.indexOf(ip);

                if (index != -1) //entry still present on list
                {
                	playerListView.entries.remove(index);
                }

                // The list is refreshed even when ip was not listed.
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
            // Because colorSelector is the button's paint, the button shows the new bean.color on
            // the next draw.
            colorSelector.setColor(bean.color);
            break;
        case 7:
        	nameText.text = bean.nickname;
        	break;
        }
    }
    
    @Override
    public void onFrame(long deltaTime)
    {
    	// The overlay advances by the elapsed time each frame. update and onTouch only read its
    	// originX.
    	fadeEffect.advance(deltaTime);
    }
}
