package com.game.manager.car;

import com.game.model.car.CarSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of all 11 cars. Car 10's price is the 7600 diamonds its bundle asks; the other values
 * are named nowhere in the game and are plain choices: grades rise from D to S, prices, parts and
 * assembly times rise with the index, and each row's base stat and upgrade cost grow with the car.
 */
public class CarRepository {
	private static CarRepository instance;
	private final List<CarSpec> cars = new ArrayList<CarSpec>();

	private CarRepository() {
		// index, grade, price (diamonds), parts to evolve into it, assembly seconds, skill level
		int[][] table = {
				{ 0, 1, 300, 0, 0, 1 },
				{ 1, 1, 800, 50, 1800, 2 },
				{ 2, 2, 1500, 80, 3600, 1 },
				{ 3, 2, 2500, 120, 3600, 2 },
				{ 4, 3, 3000, 160, 7200, 2 },
				{ 5, 3, 3500, 200, 7200, 2 },
				{ 6, 3, 4000, 250, 10800, 3 },
				{ 7, 4, 4500, 300, 10800, 3 },
				{ 8, 4, 5000, 350, 14400, 3 },
				{ 9, 5, 6000, 400, 14400, 4 },
				{ 10, 5, 7600, 500, 21600, 4 } };
		for (int[] c : table) {
			int i = c[0];
			int[] base = { 120 + 15 * i, 80 + 10 * i, 60 + 8 * i, 40 + 12 * i };
			cars.add(new CarSpec(i, c[1], c[2], c[3], c[4], c[5], base, 500 * (i + 1)));
		}
	}

	public static synchronized CarRepository getInstance() {
		if (instance == null) {
			instance = new CarRepository();
		}
		return instance;
	}

	/** The catalogue entry of car {@code carIndex}, or null outside 0 to 10. */
	public CarSpec getCar(int carIndex) {
		return carIndex >= 0 && carIndex < cars.size() ? cars.get(carIndex) : null;
	}

	public List<CarSpec> getCars() {
		return cars;
	}
}
