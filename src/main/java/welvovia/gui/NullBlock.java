package welvovia.gui;

/*
	Moteur de simulation
	
	NullBlock		Bloc sans traitement propre
*/

public final class NullBlock extends Module {}
