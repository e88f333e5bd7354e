package uci.conquerors.oficiales;

//Esta es la data de la tienda, son los precios que se pagaran por cada uno de los oficiales disponibles
public class DataOficial {
	/**
	 * Prices in coins; StatusShop divides the player's coins by these to decide availability.
	 */
	public static final int MONEDAS_CONTRATAR_CONSTRUCTOR = 30;
	public static final int MONEDAS_CONTRATAR_ENTRENADOR  = 50;
	public static final int ENTRENADOR_PLUS_ATAQUE = 50;
	public static final int ENTRENADOR_PLUS_DEFENSA = 50;
}
