// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import de.rpgframework.support.combat.Combat;
import de.rpgframework.support.combat.Combatant;

/**
 * A battle map of width x height square cells, kept in memory.
 */
public class MatrixBattleMap<C extends Combatant,R> implements BattleMap<C, R> {

	private Combat<C> combat;
	private int width;
	private int height;
	private Map<C,int[]> positions = new LinkedHashMap<>();
	private List<BattleMapListener> listeners = new CopyOnWriteArrayList<>();

	//-------------------------------------------------------------------
	public MatrixBattleMap(Combat<C> combat, int width, int height) {
		this.combat = combat;
		this.width  = width;
		this.height = height;
	}

	//-------------------------------------------------------------------
	@Override
	public Combat<C> getCombat() {
		return combat;
	}

	//-------------------------------------------------------------------
	public int getWidth() {
		return width;
	}

	//-------------------------------------------------------------------
	public int getHeight() {
		return height;
	}

	//-------------------------------------------------------------------
	@Override
	public List<C> getPositioned() {
		return new ArrayList<>(positions.keySet());
	}

	//-------------------------------------------------------------------
	@Override
	public List<C> getUnpositioned() {
		List<C> ret = new ArrayList<>();
		for (List<C> group : combat.getGroups())
			for (C comb : group)
				if (!positions.containsKey(comb))
					ret.add(comb);
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return Column and row of the combatant, or null when it is not on the map
	 */
	public int[] getPosition(C comb) {
		int[] pos = positions.get(comb);
		return (pos==null)?null:pos.clone();
	}

	//-------------------------------------------------------------------
	public void setPosition(C comb, int x, int y) {
		positions.put(comb, new int[]{x,y});
		for (BattleMapListener listener : listeners)
			listener.battleMapChanged();
	}

	//-------------------------------------------------------------------
	public void addBattleMapListener(BattleMapListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	//-------------------------------------------------------------------
	public void removeBattleMapListener(BattleMapListener listener) {
		listeners.remove(listener);
	}

}
