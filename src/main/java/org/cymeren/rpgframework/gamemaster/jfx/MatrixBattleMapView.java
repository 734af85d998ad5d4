/*
 * Shows a matrix battle map as stacked layers: a background canvas, a grid canvas bound to the
 * pane's size, and a grid pane that puts one token per positioned combatant into its cell. refresh
 * redraws the grid lines and rebuilds every token from the model. It runs when the pane is
 * resized, when the factory or updater is replaced, when new data is set, and when the model calls
 * battleMapChanged. During a drag, a dark square marks the cell under the pointer. A drop finds
 * the combatant by the dragged string and writes its new cell into the model.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.jfx.Token;
import de.rpgframework.support.combat.jfx.TokenFactory;
import de.rpgframework.support.combat.jfx.TokenUpdater;
import de.rpgframework.support.combat.map.BattleMapListener;
import de.rpgframework.support.combat.map.MatrixBattleMap;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

import org.apache.log4j.Logger;

public class MatrixBattleMapView<C extends Combatant,R> extends StackPane implements BattleMapListener {

	private final static Logger logger = Logger.getLogger("babylon");
	
	private final static Paint TRANSPARENT = new Color(1,1,1, 0);

	/**
	 * Edge length of one cell in pixels, 80 by default; it turns pointer positions into cells and
	 * sizes both the grid lines and the token columns and rows.
	 */
	private IntegerProperty cellSizeProperty;
	private MatrixBattleMap<C,R> model;
	private TokenFactory<C> tokenFactory;
	private TokenUpdater<C> tokenUpdater;
	private Canvas background;
	private Canvas grid;
	private GridPane tokens;
	/**
	 * Cell currently marked during a drag; both start at 0, but the marker is reused only when it
	 * is already in the token grid, so the first drag event still adds it.
	 */
	private int highX, highY;
	/**
	 * Dark translucent square that marks the target cell; it is added in dragOver and removed on
	 * drop or when refresh clears the tokens.
	 */
	private Region region;
	
	//-------------------------------------------------------------------
	public MatrixBattleMapView() {
		cellSizeProperty = new SimpleIntegerProperty(80);
		initComponents();
		initLayout();
		initInteractivity();
		
		setStyle("-fx-background-color: rgba(255,255,255,0.8); -fx-background-image: url(images/battlemap_river.jpg);");
	}
	
	//-------------------------------------------------------------------
	public MatrixBattleMapView(MatrixBattleMap<C,R> data) {
		this();
		setData(data);
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		background = new Canvas();
		grid       = new Canvas();
		tokens     = new GridPane();
		region = new Region();
		region.setPrefSize(cellSizeProperty.get(), cellSizeProperty.get());
		region.setStyle("-fx-background-color: rgba(0,0,0,0.8);");
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		getChildren().addAll(background, grid, tokens);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		grid.widthProperty().bind(this.widthProperty());
		grid.heightProperty().bind(this.heightProperty());
		
		grid.widthProperty().addListener( (ov,o,n) -> refresh());
		grid.heightProperty().addListener( (ov,o,n) -> refresh());
		
		setOnDragOver(event -> {dragOver(event);});
		setOnDragDropped(event -> {dragDropped(event);});
	}
	
	//-------------------------------------------------------------------
	public void setTokenFactory(TokenFactory<C> factory) {
		this.tokenFactory = factory;
		refresh();
	}

	//-------------------------------------------------------------------
	public void setTokenUpdater(TokenUpdater<C> data) {
		this.tokenUpdater = data;
		refresh();
	}
	
	//-------------------------------------------------------------------
	private void refresh() {
		logger.info("Draw "+grid.getWidth()+"x"+grid.getHeight());
		GraphicsContext gc = grid.getGraphicsContext2D();

		// Set background
        gc.setFill(TRANSPARENT);
        gc.fill();
        
        // Draw grid
        int cellSize = cellSizeProperty.get();
        gc.setStroke( Color.BLACK );
        // The cast applies to the width before dividing, so this is integer division: a 500-pixel
        // canvas with 80-pixel cells gives 6, and the loop below draws 7 lines at 0, 80, ..., 480.
        int numX = (int)grid.getWidth()/cellSize;
        int numY = (int)grid.getHeight()/cellSize;
        logger.debug("Cols/Rows "+numX+"/"+numY);
        
        for (int x=0; x<=numX; x++) {
        	gc.strokeLine(x*cellSize, 0, x*cellSize, grid.getHeight());
        }
        
        for (int y=0; y<=numY; y++) {
        	gc.strokeLine(0, y*cellSize, grid.getWidth(), y*cellSize);
        }
        
        // Draw tokens
        tokens.getChildren().clear();
        // Without a model or token factory the grid lines are still drawn but no tokens appear.
        if (model==null || tokenFactory==null)
        	return;
        for (C comb : model.getPositioned()) {
        	int[] pos = model.getPosition(comb);
        	if (pos==null)
        		continue;
        	// Tokens are only drawn once a token factory is set.
        	Token<C> token = tokenFactory.createToken(comb);
        	if (tokenUpdater!=null)
        		tokenUpdater.updateToken(token, comb);
        	else
        		logger.error("Missing token updater");
        	// Column and row come straight from the model position, matching the constraints built
        	// in setData.
        	tokens.add(token, pos[0], pos[1]);
        }
	}

	//-------------------------------------------------------------------
	public void setData(MatrixBattleMap<C, R> data) {
		logger.debug("setData "+data);
		if (data==null)
			throw new NullPointerException("BattleMap is null");
			
		// Detaching from the previous model stops its notifications reaching this view, and
		// clearing the constraints lets the new map's size replace the old one.
		if (model!=null) {
			model.removeBattleMapListener(this);
			tokens.getColumnConstraints().clear();
			tokens.getRowConstraints().clear();
		}
		model = data;
		model.addBattleMapListener(this);
		
		ColumnConstraints cols = new ColumnConstraints(cellSizeProperty.get());
		RowConstraints rows    = new RowConstraints(cellSizeProperty.get());
		// One shared constraints object fixes every column and row to the cell size, so a 10 by 8
		// map gets 10 columns and 8 rows of 80 pixels.
		for (int i=0; i<model.getWidth(); i++)
			tokens.getColumnConstraints().add(cols);
		for (int i=0; i<model.getHeight(); i++)
			tokens.getRowConstraints().add(rows);
		
		refresh();
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.support.combat.map.BattleMapListener#battleMapChanged()
	 */
	@Override
	public void battleMapChanged() {
		logger.debug("battleMapChanged");
		refresh();
	}
	
    //-------------------------------------------------------------------
    private void dragOver(DragEvent event) {
    	// Integer division maps the pointer to a cell: x = 170 with 80-pixel cells gives column 2.
    	int offX = (int)event.getX()/cellSizeProperty.get();
    	int offY = (int)event.getY()/cellSizeProperty.get();
    	
    	// Still over the marked cell with the marker shown: accept the transfer and return, so the
    	// marker is not removed and re-added on every drag event.
    	if (offX==highX && offY==highY && tokens.getChildren().contains(region)) {
    		event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
    		return;
    	}
    	tokens.getChildren().remove(region);
    	highX = offX;
    	highY = offY;
    	tokens.add(region, highX, highY);
        if (event.getGestureSource() != event.getSource() ) {
             event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
        }
   }
    
    //-------------------------------------------------------------------
    private C getCombatantById(String combId) {
    	// Find combatant
    	for (C tmp : model.getPositioned())
    		if (tmp.toString().equals(combId))
    			return tmp;
    	// Matching is by toString and the first match wins; unpositioned combatants are searched
    	// only after no positioned one matched, so a combatant without a cell can still be dropped
    	// onto the map.
    	for (C tmp : model.getUnpositioned())
    		if (tmp.toString().equals(combId))
    			return tmp;
    	return null;
    }
    
    //-------------------------------------------------------------------
    private void dragDropped(DragEvent event) {
    	int offX = (int)event.getX()/cellSizeProperty.get();
    	int offY = (int)event.getY()/cellSizeProperty.get();
    	logger.debug("Dropped over "+offX+","+offY);
        Dragboard db = event.getDragboard();
        boolean success = false;
        // A drop without a string, or whose string names no combatant, ends with success false and
        // leaves the model untouched.
        if (db.hasString()) {
        	C comb = getCombatantById(db.getString());
        	if (comb!=null) {
        		logger.debug("Move '"+comb.getName()+"' to "+offX+","+offY);
        		// Only the model is changed here; tokens are placed only by refresh.
        		model.setPosition(comb, offX, offY);
        		success = true;
        	}
        }

        // Reports the outcome to the drag source and consumes the event.
        event.setDropCompleted(success);
        event.consume();
        
        // Remove drag marker
    	tokens.getChildren().remove(region);
   }

}
