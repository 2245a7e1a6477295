package com.game.manager;

import com.game.model.car.CarInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The player's garage: the cars owned, in index order, and the one selected for racing.
 */
public class ItemManager {
	private static ItemManager instance;
	private final List<CarInfo> cars = new ArrayList<CarInfo>();
	private int selected = -1;

	public static synchronized ItemManager getInstance() {
		if (instance == null) {
			instance = new ItemManager();
		}
		return instance;
	}

	/** The owned car at {@code carIndex}, or null when the player does not own it. */
	public CarInfo getCar(int carIndex) {
		for (CarInfo car : cars) {
			if (car.getIndex() == carIndex) {
				return car;
			}
		}
		return null;
	}

	public List<CarInfo> getCars() {
		return cars;
	}

	/** The selected car, or null while the garage is empty. */
	public CarInfo getCurrentCar() {
		return getCar(selected);
	}

	/** Selects an owned car; an index the player does not own leaves the selection as it is. */
	public void selectCar(int carIndex) {
		if (getCar(carIndex) != null) {
			selected = carIndex;
		}
	}

	/** Adds car {@code carIndex} to the garage (selected when it is the first) and returns it. */
	public CarInfo add(int carIndex) {
		CarInfo car = getCar(carIndex);
		return car != null ? car : insert(new CarInfo(carIndex));
	}

	private CarInfo insert(CarInfo car) {
		int at = 0;
		while (at < cars.size() && cars.get(at).getIndex() < car.getIndex()) {
			at++;
		}
		cars.add(at, car);
		if (selected < 0) {
			selected = car.getIndex();
		}
		return car;
	}

	public JSONArray toJSON() throws JSONException {
		JSONArray a = new JSONArray();
		for (CarInfo car : cars) {
			a.put(car.toJSON());
		}
		return a;
	}

	/** Replaces the garage with the cars of a server answer. */
	public void fill(JSONArray owned, int selectedIndex) {
		cars.clear();
		selected = -1;
		for (int i = 0; i < owned.length(); i++) {
			insert(new CarInfo(owned.optJSONObject(i)));
		}
		selectCar(selectedIndex);
	}
}
