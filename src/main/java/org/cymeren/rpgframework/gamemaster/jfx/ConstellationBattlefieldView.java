/*
 * Draws a combat as a constellation on a canvas that fills this pane. It shows a reference
 * ellipse, the members of group 0 spread evenly on it, and the members of group 1 that the battle
 * map lists as unpositioned spread on a smaller inner ellipse. Any change of the pane's width or
 * height resizes the canvas and redraws everything. setData stores the map and redraws. If a token
 * factory was set, it also builds a token node for each positioned combatant into the token map,
 * so setTokenFactory must come before setData for tokens to be made.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.jfx.BattlefieldView;
import de.rpgframework.support.combat.jfx.TokenFactory;
import de.rpgframework.support.combat.jfx.TokenUpdater;
import de.rpgframework.support.combat.map.BattleMap;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;

import org.apache.log4j.Logger;

public class ConstellationBattlefieldView<C extends Combatant,R> extends StackPane implements BattlefieldView<C, R> {
	
	private final static Logger logger = Logger.getLogger("rpgframework.combat.jfx");
	
	private final static Color BACKGROUND = Color.WHITE;
	
	private BattleMap<C,R> battlefield;
	private Canvas canvas;
	private TokenFactory<C> tokenFactory;
	/**
	 * Filled by setData and keyed by combatant, so a combatant seen again replaces its earlier
	 * token.
	 */
	private Map<Combatant,Node> tokens = new HashMap<>();

	//-------------------------------------------------------------------
	public ConstellationBattlefieldView() {
		initComponents();
		initInteractivity();
		// An unbounded maximum size lets a parent grow the pane, and with it the canvas through
		// the size listeners.
		setMaxHeight(Double.MAX_VALUE);
		setMaxWidth(Double.MAX_VALUE);
		redraw();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		// The initial 500x500 size holds only until the first size change; the constructor's
		// redraw centers on 250,250.
		canvas = new Canvas(500,500);
		
		getChildren().add(canvas);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		widthProperty().addListener( (ov,o,n) -> sizeChanged());
		heightProperty().addListener( (ov,o,n) -> sizeChanged());
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.support.combat.jfx.BattlefieldView#setData(de.rpgframework.support.combat.map.BattleMap)
	 */
	@Override
	public void setData(BattleMap<C,R> model) {
		battlefield = model;
		redraw();
		
		if (tokenFactory==null) {
			logger.error("Missing CombatantTokenFactory");
			return;
		}
		// Create tokens
		for (C comb : model.getPositioned()) 
			tokens.put(comb, tokenFactory.createToken(comb));
	}

	//-------------------------------------------------------------------
	private void sizeChanged() {
		logger.debug("Size changed to "+getWidth()+"x"+getHeight());
		canvas.setWidth( getWidth() );
		canvas.setHeight(getHeight());
		redraw();
	}
	
	//-------------------------------------------------------------------
	public void drawCombatant(GraphicsContext gc, Combatant dc, double x, double y) {
		// Draws an 80x50 red ellipse centered on x,y and the name starting 32 left of x on
		// baseline y, squeezed to at most 68 wide. The avatar is decoded from its bytes on every
		// call and drawn 40x25 with its top-left corner at x,y.
		double w = 40;
		double h = 25;
		gc.setFill(Color.RED);
		gc.fillArc( x-w, y-h, w*2, h*2, 0, 360, ArcType.OPEN);
		gc.setLineWidth(1);
		gc.setStroke(Color.BLACK);
		gc.strokeText(dc.getName(), x-w*0.8, y, w*1.7);
		gc.drawImage(new Image(new ByteArrayInputStream(dc.getAvatar())), x, y, w, h);
	}

	//-------------------------------------------------------------------
	private void redraw() {
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.setFill(BACKGROUND);
		// The clear uses the pane's size while the centers come from the canvas size; sizeChanged
		// keeps both equal.
		gc.fillRect(0, 0, getWidth(), getHeight());

		double centerX = canvas.getWidth()/2;
		double centerY = canvas.getHeight()/2;
		// Outer ellipse radii are 80% of the half-size and inner ones 20%; on a 500x500 canvas
		// that is 200 and 50.
		double radiusX = centerX*0.8;
		double radiusY = centerY*0.8;
		double innerRadiusX = centerX*0.2;
		double innerRadiusY = centerY*0.2;
		
		// Draw reference circle
		gc.setStroke(Color.rgb(20, 20, 20));
		gc.setLineWidth(3);
		gc.strokeArc( centerX-radiusX, centerY-radiusY, radiusX*2, radiusY*2, 0, 360, ArcType.OPEN);
		
		// Without a map only the empty reference ellipse is shown.
		if (battlefield==null)
			return;

		// Split opponents group in unpositioned and positioned
		List<C> unpositioned = battlefield.getUnpositioned();
		List<C> posOpponents = new ArrayList<>();
		List<C> unposOpponents = new ArrayList<>();
		for (C comb : battlefield.getCombat().getGroups().get(1)) {
			if (!unpositioned.contains(comb))
				posOpponents.add(comb);
			else
				unposOpponents.add(comb);
		}
		
		// Heroes are placed on the outer circle
		double anglePerHero = 360.0/battlefield.getCombat().getGroups().get(0).size();
		int pos=0;
		for (Combatant comb : battlefield.getCombat().getGroups().get(0)) {
			double angle = anglePerHero * pos;
			// Converts degrees to radians as angle*2π/360. With four heroes, pos 1 has angle 90,
			// 360/90 = 4 and angle2 = π/2, so the hero sits straight below the center because
			// canvas y grows downward. pos 0 gives 360/0.0 = Infinity and angle2 0, to the right
			// of the center.
			double angle2 = (Math.PI*2)/(360/angle);
			double x = Math.cos(angle2) * radiusX + centerX;
			double y = Math.sin(angle2) * radiusY + centerY;
			logger.debug("Draw "+pos+" at "+x+"x"+y);
			gc.setFill(Color.BLACK);
			// The 10-pixel dot has its top-left corner at the computed point.
			gc.fillOval(x, y, 10, 10);
			drawCombatant(gc, comb, x, y);
			pos++;
		}
		
		// Unpositioned opponents are placed on the inner circle
		double anglePerOpp = 360.0/unposOpponents.size();
		pos=0;
		for (Combatant comb : unposOpponents) {
			double angle = anglePerOpp * pos;
			double angle2 = (Math.PI*2)/(360/angle);
			double x = Math.cos(angle2) * innerRadiusX + centerX;
			double y = Math.sin(angle2) * innerRadiusY + centerY;
			logger.debug("Draw "+pos+" at "+x+"x"+y);
			gc.setFill(Color.BLACK);
			gc.fillOval(x, y, 10, 10);
			drawCombatant(gc, comb, x, y);
			pos++;
		}
	}

	/**
	 * @see de.rpgframework.support.combat.jfx.BattlefieldView#setTokenFactory(de.rpgframework.support.combat.jfx.TokenFactory)
	 */
	@Override
	public void setTokenFactory(TokenFactory<C> factory) {
		// Used by the next setData; tokens already built are not rebuilt.
		this.tokenFactory = factory;
		
	}

	/**
	 * @see de.rpgframework.support.combat.jfx.BattlefieldView#setTokenUpdater(de.rpgframework.support.combat.jfx.TokenUpdater)
	 */
	@Override
	public void setTokenUpdater(TokenUpdater<C> updater) {
		
	}

}
