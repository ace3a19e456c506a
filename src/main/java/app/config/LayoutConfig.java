/*
 * Holds fixed layout values as static int arrays, and static labels read from string resources
 * when an instance is built. Position arrays hold two ints and rect arrays four; nothing here
 * scales them. The labels stay null until the first LayoutConfig is constructed, and each later
 * construction overwrites them for every reader because they are static. The constructor relies on
 * getString, which reads the Resources stored on the instance.
 */
package app.config;

import android.content.res.Resources;

import com.game.wifichat.R;

public class LayoutConfig {
	public Resources resources;
	public final static int[] titlePosition =					{168,39};
	public final static int[] facebookButtonPosition =					{915,500};
	public final static int[] startButtonPosition =					{390,450}; 
	
	
	/**
	 * With left and top at 0, the last two entries are both the size and the right and bottom
	 * edges that Painter.contains reads. For example, used as bounds with an offset from
	 * startButtonPosition, contains accepts x strictly between 390 and 880 and y between 450 and
	 * 550.
	 */
	public final static int[] startButtonRect = 					{0,0,490,100};
	public final static int[] logoButtonPosition = 					{1040,620};
	public final static int[] logoButtonRect = 					{0,0,100,115};
	public final static int[] facebookButtonRect = 					{0,0,350,100};
	public final static int[] youtubeButtonRect =					{0,0,350,100};
	public final static int[] textOffset =					{50,360};
	public final static int[] avatarRect =					{0,0,300,300};
	public final static int[] dividerRect =					{50,75,210,10};
	public final static int[] clipRect = 					{5,60,290,230};
	
	
	public final static int[] youtubeButtonPosition = 				{915,360};   
	
	public final static int[] versionPosition = 					{1270,710};	
	
	
	
	public final static int[] nameTextPosition = 				{600,50};
	public final static int[] colorButtonPosition = 				{60,35};
    public final static int[] nameButtonPosition = 			{330,35};
	public final static int[] nameButtonRect= 			{0,0,230,100};
	public final static int[] colorButtonRect = 		{0,0,230,100};
    public final static int[] createButtonPosition = 			{700,170}; 
    public final static int[] createButtonRect = 				{0,0,500,100};
    public final static int[] helpButtonPosition = 			{1150,35};
    public final static int[] helpButtonRect = 				{0,0,100,100};	
    public final static int[] searchButtonPosition =  			{140,515};
    public final static int[] searchButtonRect =  				{0,0,150,150};
    public final static int[] bookButtonPosition =			{990,515};
    public final static int[] bookButtonRect =	 			{0,0,150,150};
    public final static int[] bookIconPosition =			{990,515};
	public final static int[] joinIconPosition =				{95,240};
		
    public final static int[] roomListRect =				{100,330,1080,360};
    public final static int[] listRect =				{765,5,514,678};
	public final static int[] tablePosition =			{680,376};	

    public final static int[] shadowOffset =			{0,-60};
    public final static int[] shadowPadding =			{0,80,40};

    
    public final static int[] boardRect =				{0,0,740,688};
    public final static int[] boardInnerRect =			{0,0,720,688};
    public final static int[] itemMetrics =			{15,15,20,700};
    public final static int[] scrollOffsetRect =		{-20,0,40,688};
    
    
    public final static int[] indexOrder = 				{22,21,20,19,18,17,16,15}; 
    public final static int[] tileOrder = 				{22,23,24,17,25,26,27,28,29,30,31,19,32,20,18,21,33,34}; 
    
    
	// labels loaded from the string resources in the constructor
	public static String joinLabel;
	public static String quitLabel;
	public static String chatNameLabel;
	public static String chatHelloLabel;
	public static String chatCreateLabel;
	public static String chatJoinLabel;
    
	/**
	 * If a string id is missing, Resources.getString throws part way through. Labels assigned
	 * before that point hold new values and the rest keep their old ones.
	 */
	public LayoutConfig(Resources resources){
		this.resources = resources;
		
		// resources is assigned first because getString reads the field.
		quitLabel = this.getString(R.string.quit);

		joinLabel = this.getString(R.string.join);

		chatNameLabel = this.getString(R.string.chat_name);

		chatHelloLabel = this.getString(R.string.chat_hello);

		chatCreateLabel = this.getString(R.string.chat_create);

		chatJoinLabel = this.getString(R.string.chat_join);

		
	}

	
	/**
	 * Resolves the id against the Resources given at construction; an unknown id throws
	 * Resources.NotFoundException.
	 */
	public String getString(int id){
		return this.resources.getString(id);
	}
}
