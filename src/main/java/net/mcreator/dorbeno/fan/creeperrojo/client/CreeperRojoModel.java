/*
 * Defines a creeper-shaped model with a head, a body and four legs, and poses it each frame.
 * crearCapa builds the mesh as named children of a root. The constructor looks those children up
 * by the same names in the baked root. The animation method then sets the head's turn and swings
 * the legs in diagonal pairs. The names in crearCapa and in the constructor must match exactly.
 */
package net.mcreator.dorbeno.fan.creeperrojo.client;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Modelo del Creeper Rojo: cabeza, cuerpo y cuatro patas, con la
 * animacion de caminar del Creeper vanilla. La postura hinchada la
 * aplica el renderizador, escalando el modelo.
 */
public class CreeperRojoModel<T extends Entity> extends HierarchicalModel<T> {

	/**
	 * Key under which the layer is registered and from which the renderer bakes its root, so both
	 * sides must use this same constant.
	 */
	public static final ModelLayerLocation CAPA = new ModelLayerLocation(new ResourceLocation("ruleta", "creeper_rojo"), "main");

	private final ModelPart raiz;
	private final ModelPart cabeza;
	private final ModelPart pataTraseraDerecha;
	private final ModelPart pataTraseraIzquierda;
	private final ModelPart pataDelanteraDerecha;
	private final ModelPart pataDelanteraIzquierda;

	public CreeperRojoModel(ModelPart raiz) {
		this.raiz = raiz;
		// Each lookup must match a name declared in crearCapa; "cuerpo" has no field because
		// nothing poses it, but it is still drawn as a child of the root.
		this.cabeza = raiz.m_171324_("cabeza");
		this.pataTraseraDerecha = raiz.m_171324_("pata_trasera_derecha");
		this.pataTraseraIzquierda = raiz.m_171324_("pata_trasera_izquierda");
		this.pataDelanteraDerecha = raiz.m_171324_("pata_delantera_derecha");
		this.pataDelanteraIzquierda = raiz.m_171324_("pata_delantera_izquierda");
	}

	public static LayerDefinition crearCapa() {
		MeshDefinition malla = new MeshDefinition();
		PartDefinition parteRaiz = malla.m_171576_();
		// The head cube runs from -10 to 0 in y, so it rises above its pivot at y 18.
		parteRaiz.m_171599_("cabeza", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.m_171419_(0.0F, 18.0F, 0.0F));
		parteRaiz.m_171599_("cuerpo", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 2.0F, 4.0F).m_171514_(32, 10).m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 1.0F, 8.0F), PartPose.m_171419_(0.0F, 20.0F, 0.0F));
		// All four legs share this one builder, and only their pivots differ, at ±3 in x and z.
		CubeListBuilder pata = CubeListBuilder.m_171558_().m_171514_(0, 18).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F);
		parteRaiz.m_171599_("pata_trasera_derecha", pata, PartPose.m_171419_(-3.0F, 21.0F, 3.0F));
		parteRaiz.m_171599_("pata_trasera_izquierda", pata, PartPose.m_171419_(3.0F, 21.0F, 3.0F));
		parteRaiz.m_171599_("pata_delantera_derecha", pata, PartPose.m_171419_(-3.0F, 21.0F, -3.0F));
		parteRaiz.m_171599_("pata_delantera_izquierda", pata, PartPose.m_171419_(3.0F, 21.0F, -3.0F));
		// The UV offsets above index into a 64 by 32 texture.
		return LayerDefinition.m_171565_(malla, 64, 32);
	}

	@Override
	public ModelPart m_142109_() {
		// The root from crearCapa is handed to the base class, with every part hanging from it.
		return this.raiz;
	}

	@Override
	public void m_6973_(T entidad, float distanciaCaminando, float velocidadCaminando, float tiempoAnimacion, float rotacionCabezaY, float rotacionCabezaX) {
		// Converts degrees to radians and keeps 30%, so a 90° turn gives about 0.47 radians.
		this.cabeza.f_104204_ = rotacionCabezaY * ((float) Math.PI / 180F) * 0.3F;
		// Scaled by 1.4 and by the walking speed, so at speed 0 every leg rests at 0.
		float oscilacion = Mth.m_14089_(distanciaCaminando * 0.6662F) * 1.4F * velocidadCaminando;
		// Adding π to the same input gives the opposite phase of the swing.
		float oscilacionOpuesta = Mth.m_14089_(distanciaCaminando * 0.6662F + (float) Math.PI) * 1.4F * velocidadCaminando;
		// Diagonal legs share a phase: back-right with front-left, and back-left with front-right.
		this.pataTraseraDerecha.f_104203_ = oscilacion;
		this.pataTraseraIzquierda.f_104203_ = oscilacionOpuesta;
		this.pataDelanteraDerecha.f_104203_ = oscilacionOpuesta;
		this.pataDelanteraIzquierda.f_104203_ = oscilacion;
	}
}
